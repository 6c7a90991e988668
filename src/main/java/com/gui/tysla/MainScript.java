/*
 * Standalone command-line uploader that registers an app with the server behind the ads library's
 * APP_URL. main reads the package name, the display name and an APK directory prefix from its
 * arguments and calls addApp. addApp posts them as a multipart form together with the APK and a
 * launcher icon. Any IOException, including one from a missing file, is caught in main and
 * printed.
 */
package com.gui.tysla;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.client.methods.CloseableHttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder;
import cz.msebera.android.httpclient.impl.client.CloseableHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClients;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class MainScript {

    private static String url = com.apps.ads.Constant.APP_URL + "api/apps/add";

    public static void main(String[] args) {
        // add single app
        String packageName = args[0];
        String name = args[1];
        // The third argument is a prefix joined directly to the name, so package com.example, name
        // Tysla and prefix out/ give out/Tysla.apk.
        String apkFile = args[2] + name + ".apk";

        try {
            addApp(name, packageName, apkFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void addApp(String name, String packageName, String apkFile) throws IOException {
        CloseableHttpClient httpClient = HttpClients.createDefault();
        HttpPost uploadFile = new HttpPost(url);

        MultipartEntityBuilder builder = MultipartEntityBuilder.create();

        builder.addTextBody("name", name, ContentType.TEXT_PLAIN);
        builder.addTextBody("package", packageName, ContentType.TEXT_PLAIN);
        builder.addTextBody("user_id", "1", ContentType.TEXT_PLAIN);
        File file = new File(apkFile);
        // The icon path is relative to the working directory and uses the lower-cased name, e.g.
        // tysla.png for Tysla.
        File icon = new File("src/main/res/mipmap-hdpi/" + name.toLowerCase() + ".png");
        builder.addBinaryBody(
                "apk",
                new FileInputStream(file),
                ContentType.APPLICATION_OCTET_STREAM,
                file.getName()
        );
        builder.addBinaryBody(
                "icon",
                new FileInputStream(icon),
                ContentType.APPLICATION_OCTET_STREAM,
                icon.getName()
        );

        HttpEntity multipart = builder.build();

        uploadFile.setEntity(multipart);

        CloseableHttpResponse response = httpClient.execute(uploadFile);
        HttpEntity responseEntity = response.getEntity();
    }
}
