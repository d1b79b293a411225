// Stand-in for an ads SDK internal that no registry serves under this name: keep marker.
package ads.nativead.render;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface KeepAnnotation {
}
