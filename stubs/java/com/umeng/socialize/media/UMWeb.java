// Stands in for UMeng's UMWeb: the shared web page; the panel shows its title and link.
package com.umeng.socialize.media;

public class UMWeb {

    public final String url;
    public String title;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // The panel shows the share's text, which the app sets to the same description.
    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
