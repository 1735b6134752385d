// Part of the stand-in for the app's school server (see BackendServer): file uploads. Each file
// is kept in the store and served back at the address the answer gives.
package com.garvolix.backend;

import java.util.ArrayList;
import java.util.List;

public class FileActions {

    static void register(final BackendServer server) {
        // 上传文件，返回文件地址
        server.action("file/uploads", request -> {
            List<Request.FilePart> parts = request.files("files");
            if (parts.isEmpty()) {
                throw new BackendServer.Failure("请选择要上传的文件");
            }
            List<String> urls = new ArrayList<String>();
            for (Request.FilePart part : parts) {
                int dot = part.fileName.lastIndexOf('.');
                String name = request.store().newId() + (dot < 0 ? "" : part.fileName.substring(dot));
                request.store().putFile(name, part.data);
                urls.add(server.url() + "/files/" + name);
            }
            return urls;
        });
    }
}
