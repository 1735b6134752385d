// Part of the stand-in for the app's school server (see BackendServer): the me tab. Changing a
// user's details (text fields, and the avatar or background photo sent as Base64, kept as
// files), and the newest app version with its install package (made-up bytes served at /files/).
package com.garvolix.backend;

import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public class MeActions {

    /** the newest version, seeded: a version above the app's own 1.0 */
    public static final String NEWEST_VERSION = "1.1";

    /** the Base64 image fields that user/update turns into files, and the url fields they set */
    private static final String[][] IMAGES = {{"userImgBase64", "userImgUrl"}, {"userBgBase64", "userBgImgUrl"}};

    static void register(final BackendServer server) {
        // 新版本：updateType "1" 可忽略，"2" 强制更新
        Map<String, Object> release = new LinkedHashMap<String, Object>();
        release.put("version", NEWEST_VERSION);
        release.put("updateType", "1");
        release.put("updateDescribe", "1. 修复已知问题\n2. 优化使用体验");
        release.put("file", "practice-" + NEWEST_VERSION + ".apk");
        server.store().table("versions").add(release);
        server.store().putFile((String) release.get("file"), apk(NEWEST_VERSION));

        // 修改资料：文字、数字写入账号（数字字段保持数字），头像、背景图存成文件
        server.action("user/update", request -> {
            Map<String, Object> me = UserActions.current(request);
            for (String[] image : IMAGES) {
                String base64 = request.param(image[0]);
                if (base64 != null) {
                    String name = request.store().newId() + ".jpg";
                    request.store().putFile(name, Base64.getMimeDecoder().decode(base64));
                    me.put(image[1], server.url() + "/files/" + name);
                }
            }
            for (Map.Entry<String, JsonElement> entry : request.json().entrySet()) {
                String name = entry.getKey();
                if (entry.getValue().isJsonPrimitive() && !name.equals("key") && !name.equals("appName")
                        && !name.equals("userID") && !name.equals(IMAGES[0][0]) && !name.equals(IMAGES[1][0])) {
                    String value = entry.getValue().getAsString();
                    me.put(name, me.get(name) instanceof Integer ? Integer.valueOf(value) : value);
                }
            }
            return me;
        });

        // 检查新版本：比应用的版本新就返回下载地址，否则 040001
        server.action("version/getVersion", request -> {
            String appVersion = request.required("appVersion", "缺少版本号");
            Map<String, Object> newest = request.store().table("versions").get(request.store().table("versions").size() - 1);
            if (compare((String) newest.get("version"), appVersion) <= 0) {
                throw new BackendServer.Failure("040001", "当前已是最新版本");
            }
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("updateType", newest.get("updateType"));
            result.put("downloadUrl", server.url() + "/files/" + newest.get("file"));
            result.put("updateDescribe", newest.get("updateDescribe"));
            return result;
        });
    }

    /** compares dotted version numbers: 1.10 is above 1.9 */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    /** the install package's bytes: a zip signature, then the version repeated to 64 KB */
    static byte[] apk(String version) {
        byte[] bytes = new byte[64 * 1024];
        byte[] text = ("PK\u0003\u0004 practice " + version + " ").getBytes(StandardCharsets.ISO_8859_1);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = text[i % text.length];
        }
        return bytes;
    }
}
