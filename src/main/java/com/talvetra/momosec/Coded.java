/*
 * Loads the native library mmsmses when the class is first initialized and exposes one native
 * method that takes an input byte array and a command number and returns a byte array. Loading
 * tries the system library path, then a file under the app's data directory, then ReLinker.
 */
package com.talvetra.momosec;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import com.getkeepsafe.relinker.ReLinker;

public class Coded
{
    static {
    	int useSysLibrary = 0;
    	Context context = null;
    	try {
            Class<?> localClass = Class.forName("android.app.ActivityThread");
            // The application context is fetched by reflection because a static block has no
            // caller to supply one; if that fails, context stays null and the data-directory
            // attempt is skipped.
            context = ((Application) localClass.getMethod("currentApplication", new Class[0]).invoke(null, new Object[0])).getApplicationContext();
        } catch (Exception e) {
        }
    	
    	
    	boolean loadedByName = false;
    	if (!TextUtils.isEmpty("mmsmses")) {
            try {
            	// Set before the call, so the flag stays true only if loadLibrary returns without
            	// throwing.
            	loadedByName = true;
        		System.loadLibrary("mmsmses");
            } catch (Throwable error) {
            	loadedByName = false;
            }
        }

        if (!loadedByName) {
        	useSysLibrary = 1;
        }
        // Fall back to the app's own lib directory, then to the library loader
        if (useSysLibrary != 0) {
            boolean loadedFromDataDir = false;
            if (context != null && !TextUtils.isEmpty("mmsmses")) {
                try {
                    loadedFromDataDir = true;
                    String libDir = context.getApplicationInfo().dataDir + "/lib";
                    System.load(libDir + File.separator + "libmmsmses.so");
                } catch (Throwable e) {
                    loadedFromDataDir = false;
                }
            }
            if(!loadedFromDataDir){
                ReLinker.loadLibrary(context, "mmsmses");
            }
        }
    }
    
    public static native byte[] doCommand(byte[] input, int command);
}
