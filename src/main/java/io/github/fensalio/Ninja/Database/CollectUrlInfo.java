/*
 * Plain data holder for one URL together with its MD5 string, a count and a typeurl value. The
 * setters do no checks, and the fields are independent, so setting url does not change md5.
 */
package io.github.fensalio.Ninja.Database;

/**
 * One counted URL of DBCollectUrlUtils.
 */
public class CollectUrlInfo {
    private String url;
    private String md5;
    private int count;
    private String typeurl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTypeurl() {
        return typeurl;
    }

    public void setTypeurl(String typeurl) {
        this.typeurl = typeurl;
    }
}
