// Stand-in for an ads SDK internal that no registry serves under this name: ad request state with its responder.
package com.google.android.gms.internal.ads;

public class zzaov {
    public interface Responder {
        void respond();
    }

    public Responder mh;
}
