/*
 * Starts real-person verification from Lua: it initialises RPVerify, builds a config, takes the
 * foreground activity, optionally shows a camera permission reason, then requests the camera
 * permission and hands the outcome to CameraAuthCallback with the certify id, config, end callback
 * and dialog.
 */
package com.normelix.gartalor.ud;

import android.Manifest;
import android.app.Activity;

import app.common.core.ActivityTracker;
import app.common.core.bridge.CameraAuthCallback;
import app.common.core.bridge.CameraReasonCallback;

import com.alibaba.security.realidentity.RPConfig;
import com.alibaba.security.realidentity.RPVerify;
import com.normelix.gartalor.MuaApplication;
import com.normelix.gartalor.view.PermissionDialog;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;

import ni.AnimationEndCallback;
import e.q.h.y0.a;
import e.s.a.e.o_2;

import k.m.a.k_2;

@LuaClass(isStatic = true)
@MLN(type = MLN. Type. Static)
public class RealAuthManager {

     @LuaBridge
    public static void auth (String certifyId, AnimationEndCallback endCallback) {

         // Initialised with the application context on every call, before the activity lookup.
         RPVerify.init (MuaApplication.context);

         RPConfig config = new RPConfig. Builder().setSkinInAssets (true).setSkinPath ("").build();


         ActivityTracker.Record record;
         Activity activity;
         if (ActivityTracker.currentKey != null
                 && (record = ActivityTracker.records.get (ActivityTracker.currentKey)) != null) {
             activity = record.activity;
         } else {
             activity = null;
         }
         // The cast throws if the foreground activity is not a k_2; a null activity passes through
         // as null.
         k_2 apppactivity = (k_2) activity;


         PermissionDialog dialog  = null;

         // The reason dialog is shown only when a.g1 returns false for CAMERA; otherwise dialog
         // stays null when handed to the callback.
         if (!a.g1 (apppactivity, Manifest. permission.CAMERA )) {
             dialog = new PermissionDialog ();
             dialog.showReason (apppactivity, "为了确保是您本人的身份信息，防止信息盗用，Hertown 需要进行实人认证。", "real_auth");
         }

         o_2 request = new e.s.a.a (apppactivity).b (Manifest. permission.CAMERA );
         request.r = CameraReasonCallback. INSTANCE;
         request.e (new CameraAuthCallback (apppactivity,certifyId,config,endCallback,dialog));
    }
}
