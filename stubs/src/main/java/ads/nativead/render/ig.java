// Stand-in for an ads SDK internal that no registry serves under this name: DEM key template validator.
package ads.nativead.render;

import java.security.GeneralSecurityException;

public final class ig {

    private ig() {
    }

    public static void at(Object template) throws GeneralSecurityException {
        if (template == null) {
            throw new GeneralSecurityException("missing DEM key template");
        }
    }
}
