/*
 * Location listener that obtains the system LocationManager from the given Context at construction
 * and reacts to location updates by reading the update's provider.
 */
package app.index;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import config.ConfigHolder;

public final class LocationTracker implements LocationListener {
   public final ConfigHolder lock = new ConfigHolder(19);
   public final LocationManager locationManager;

   public LocationTracker(Context context) {
      // The literal is the value of Context.LOCATION_SERVICE.
      this.locationManager = (LocationManager)context.getSystemService("location");
   }

   @Override
   public final void onLocationChanged(Location location) {
      String provider = location.getProvider();
      System.currentTimeMillis();
      this.lock.getClass();
      // The literal is the value of LocationManager.GPS_PROVIDER, so this branch runs only for
      // satellite fixes.
      if("gps".equals(provider)) {
         this.lock.getClass();
      }

   }

   @Override
   public final void onProviderDisabled(String provider) {
   }

   @Override
   public final void onProviderEnabled(String provider) {
   }

   @Override
   public final void onStatusChanged(String provider, int status, Bundle extras) {
   }
}
