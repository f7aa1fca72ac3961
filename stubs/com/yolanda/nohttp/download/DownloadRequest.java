// Stand-in for the NoHttp 1.0.x library (not served by any registry): a GET download of url into
// fileFolder/fileName; added parameters go in the query string.
package com.yolanda.nohttp.download;

import java.io.File;

import okhttp3.HttpUrl;

public class DownloadRequest {

    private final String url;
    private final String fileFolder;
    private final String fileName;
    private final boolean isRange;
    private final boolean isDeleteOld;
    private final HttpUrl.Builder queryBuilder = new HttpUrl.Builder().scheme("http").host("localhost");

    public DownloadRequest(String url, String fileFolder, String fileName, boolean isRange, boolean isDeleteOld) {
        this.url = url;
        this.fileFolder = fileFolder;
        this.fileName = fileName;
        this.isRange = isRange;
        this.isDeleteOld = isDeleteOld;
    }

    public void add(String key, String value) {
        if (value != null)
            queryBuilder.addQueryParameter(key, value);
    }

    public String url() {
        return url;
    }

    HttpUrl buildUrl() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        HttpUrl query = queryBuilder.build();
        for (int i = 0; i < query.querySize(); i++) {
            builder.addQueryParameter(query.queryParameterName(i), query.queryParameterValue(i));
        }
        return builder.build();
    }

    File getFile() {
        return new File(fileFolder, fileName);
    }

    boolean isRange() {
        return isRange;
    }

    boolean isDeleteOld() {
        return isDeleteOld;
    }
}
