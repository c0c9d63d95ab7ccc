package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * Routes of the stand-in server for uploaded files and the files the app downloads.
 */
final class FileApi {
    private FileApi() {
    }

    static void install(StubServer server) {
        // Keeps the multipart part "photo" and answers the URL it is served at from then on.
        server.openRoute("/file/upload", (p, u) -> {
            String body = p.getOrDefault("body", "");
            int lineEnd = body.indexOf("\r\n");
            int headEnd = lineEnd < 0 ? -1 : body.indexOf("\r\n\r\n", lineEnd);
            int dataEnd = headEnd < 0 ? -1 : body.indexOf("\r\n" + body.substring(0, lineEnd), headEnd);
            if (dataEnd <= headEnd + 4 || !body.substring(lineEnd, headEnd).contains("name=\"photo\"")) {
                return StubServer.fail(1, "没有收到图片");
            }
            String name = UUID.randomUUID().toString().replace("-", "") + ".png";
            server.putFile(name, body.substring(headEnd + 4, dataEnd).getBytes(StandardCharsets.ISO_8859_1));
            Map<String, Object> answer = StubServer.fail(0, "上传成功");
            answer.put("url", server.url() + "/download/" + name);
            return answer;
        });
    }
}
