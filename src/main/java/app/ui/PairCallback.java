package app.ui;

import elva.util.CommonUtil;

public final class PairCallback implements e.a.c.a.at {
    public final String value;
    public final String key;

    public PairCallback(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public void at(Object o) {
        Void unused = (Void) o;
        CommonUtil.deleteOldAimlFiles(key, value);
    }

    public void at(Throwable thr) {
    }
}
