/*
 * Deprecated holder whose constructor takes a date, gender, string set, flag and location.
 */
package ads.mediation;

import android.location.Location;

import ads.core.Gender;

import java.util.Date;
import java.util.Set;

@Deprecated
public class AdRequestOptions {

    public AdRequestOptions(Date date, Gender gender, Set<String> set, boolean z, Location location) {
    }
}
