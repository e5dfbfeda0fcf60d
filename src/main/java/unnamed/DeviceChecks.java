/*
 * Checks that read fields of android.os.Build: one matches a name against the manufacturer or
 * brand, ignoring case, and the other decides whether the device uses one chipset family.
 */
package unnamed;

import android.os.Build;

import java.util.Locale;

public abstract class DeviceChecks {
   public static boolean matchesManufacturerOrBrand(String name) {
      String manufacturer = Build.MANUFACTURER;
      manufacturer.getClass();
      if(!manufacturer.equalsIgnoreCase(name)) {
         String brand = Build.BRAND;
         brand.getClass();
         if(!brand.equalsIgnoreCase(name)) {
            return false;
         }
      }

      return true;
   }

   public static boolean isUnisocChipset() {
      // From API 31 a matching SoC manufacturer returns true at once; below 31 that field is not
      // read at all.
      if(Build.VERSION.SDK_INT < 31 || !"Spreadtrum".equalsIgnoreCase(Build.SOC_MANUFACTURER)) {
         String hardware = Build.HARDWARE;
         hardware.getClass();
         // Locale.ROOT keeps the lowercase form the same whatever the device language, for example
         // no dotless i in Turkish.
         Locale locale = Locale.ROOT;
         String lowerHardware = hardware.toLowerCase(locale);
         lowerHardware.getClass();
         // Failing the "ums" hardware test, only a device of the one named maker whose hardware
         // passes the "sp" test still qualifies.
         if(!StringSearch.hasMatch(lowerHardware, "ums", false)) {
            if(matchesManufacturerOrBrand("Itel")) {
               String itelHardware = hardware.toLowerCase(locale);
               itelHardware.getClass();
               if(StringSearch.hasMatch(itelHardware, "sp", false)) {
                  return true;
               }
            }

            return false;
         }
      }

      return true;
   }
}
