/*
 * Supplies the values an IMDDNSConfig subclass must provide. Most getters rebuild a value from
 * constant input on each call. The network type is looked up from NetworkMonitor's current code,
 * and availability comes straight from NetworkMonitor.
 */
package com.talvetra.utils.network;

import app.device.MediaUtils;

import com.galravan.photon.im.util.NetworkMonitor;

import androidx.media.b;

import com.talvetra.mmdns.IMDDNSConfig;

public class MMDNSConfig extends IMDDNSConfig {
   /**
    * Built once per instance, unlike the getters, which rebuild on every call;
    * getDefaultLocalDNSConfigs returns this field.
    */
   public final String defaultLocalDNSConfigs = b.z(new byte[]{});

   @Override
   public String getAppId() {
      return b.z(new byte[]{});
   }

   @Override
   public String getKeyStoreSha1() {
      return b.z(new byte[]{});
   }

   @Override
   public String getVersion() {
      return b.z(new byte[]{});
   }

   @Override
   public String getLat() {
      return b.z(new byte[]{});
   }

   @Override
   public String getLng() {
      return b.z(new byte[]{});
   }

   @Override
   public String getUid() {
      return b.z(new byte[]{});
   }

   @Override
   public String getPreHosts() {
      return b.z(new byte[]{});
   }

   @Override
   public String getNetworkType() {
      String networkType;
      // Codes 0 through 6 each pick a value and break out of the labeled block to the final
      // return; any other code, such as 7 or -1, falls to the default and yields null.
      select: {
         switch(NetworkMonitor.getNetworkType()) {
         case 0:
            networkType = b.z(new byte[]{});
            break select;
         case 1:
            networkType = b.z(new byte[]{});
            break select;
         case 2:
            networkType = b.z(new byte[]{});
            break select;
         case 3:
            networkType = b.z(new byte[]{});
            break select;
         case 4:
            networkType = b.z(new byte[]{});
            break select;
         case 5:
            networkType = b.z(new byte[]{});
            break select;
         case 6:
            networkType = b.z(new byte[]{});
            break select;
         default:
            networkType = null;
         }

         return networkType;
      }

      return networkType;
   }

   @Override
   public String getUserAgent() {
      return MediaUtils.dataPath;
   }

   @Override
   public String getDefaultLocalDNSConfigs() {
      return this.defaultLocalDNSConfigs;
   }

   /**
    * NetworkMonitor is asked on each call, so the answer reflects that moment.
    */
   @Override
   public boolean isNetworkAvailable() {
      return NetworkMonitor.isNetworkAvailable();
   }
}
