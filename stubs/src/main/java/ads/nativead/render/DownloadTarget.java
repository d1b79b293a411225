// Stand-in for an ads SDK internal that no registry serves under this name: download that can be aborted.
package ads.nativead.render;

public interface DownloadTarget {
    void abortDownload(String reason);
}
