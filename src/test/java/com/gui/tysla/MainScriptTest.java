/*
 * Runs MainScript.main against a local AppServer and checks what ends up in the server's data
 * folder. The server is reached through the app.url system property. For an apk named Tysla, the
 * package folder must hold the JSON record, the apk's exact bytes and the hdpi tysla.png. For
 * Nameless, nothing may be stored.
 */
package com.gui.tysla;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import appserver.AppServer;

import com.google.gson.Gson;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

public class MainScriptTest {

    @Test
    public void mainUploadsTheApkAndIconOrNothingWithoutAnIcon() throws Exception {
        Path data = Files.createTempDirectory("data");
        Path out = Files.createTempDirectory("out");
        // Port 0 lets the server take a free port, and the property has to be set before main runs
        // for it to be used.
        System.setProperty("app.url", "http://127.0.0.1:" + new AppServer(data).start(0).getAddress().getPort() + "/");
        byte[] apk = {'P', 'K', 3, 4, 0, (byte) 0xff};
        Files.write(out.resolve("Tysla.apk"), apk);
        MainScript.main(new String[] {"com.example.upload", "Tysla", out + "/"});

        Path folder = data.resolve("com.example.upload");
        assertEquals(Map.of("name", "Tysla", "package", "com.example.upload", "user_id", "1", "apk", "Tysla.apk", "icon", "tysla.png"),
                new Gson().fromJson(Files.readString(folder.resolve("app.json")), Map.class));
        assertArrayEquals(apk, Files.readAllBytes(folder.resolve("Tysla.apk")));
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/res/mipmap-hdpi/tysla.png")), Files.readAllBytes(folder.resolve("tysla.png")));

        Files.write(out.resolve("Nameless.apk"), apk);
        MainScript.main(new String[] {"com.example.none", "Nameless", out + "/"});
        // With no icon for this name, main is expected to upload nothing, so no package folder is
        // created.
        assertFalse(Files.exists(data.resolve("com.example.none")));
    }
}
