// Stands in for the qiniu photo cloud: the upload token the backend hands out (base/api/Qiniu/getToken), the zone
// query at uc.qbox.me, the form and chunked uploads to the upload host and the stored files served back from that host.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class PhotoCloud {

    static final String UP_HOST = "up.qiniu.service.example";
    private static final String ACCESS_KEY = "hierophant-ak";
    private static final String SECRET_KEY = "hierophant-sk";
    private static final String BUCKET = "hierophant";

    /** key -> file content; seeded from seed.json "files" (base64). */
    static final Map<String, byte[]> FILES = new HashMap<>();

    /** ctx -> the bytes of a block up to that chunk; each chunk of a chunked upload answers a new ctx. */
    private static final Map<String, byte[]> BLOCKS = new HashMap<>();

    /** qiniu's form: access key, HMAC-SHA1 of the encoded policy, encoded policy. */
    static String upToken() {
        JSONObject policy = new JSONObject(true);
        policy.put("scope", BUCKET);
        policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = base64(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + base64(hmac(encoded)) + ":" + encoded;
    }

    static Server.Reply zone(Map<String, String> p) {
        if (!ACCESS_KEY.equals(p.get("ak")) || !BUCKET.equals(p.get("bucket"))) {
            return error(400, "no such bucket");
        }
        JSONObject up = new JSONObject();
        for (String kind : new String[]{"acc", "src", "old_acc", "old_src"}) {
            JSONObject hosts = new JSONObject();
            hosts.put("main", new String[]{UP_HOST});
            up.put(kind, hosts);
        }
        JSONObject reply = new JSONObject();
        reply.put("ttl", 86400);
        reply.put("up", up);
        return Server.Reply.json(reply);
    }

    /** The form upload to "/", or a step of the chunked upload: mkblk, bput, mkfile. */
    static Server.Reply upload(String path, Map<String, String> p, Map<String, byte[]> files) {
        String[] token = String.valueOf(p.get("token")).split(":");
        if (token.length != 3 || !token[0].equals(ACCESS_KEY) || !token[1].equals(base64(hmac(token[2])))) {
            return error(401, "bad token");
        }
        JSONObject policy = JSONObject.parseObject(new String(Base64.getUrlDecoder().decode(token[2]), StandardCharsets.UTF_8));
        if (policy.getLongValue("deadline") < System.currentTimeMillis() / 1000) return error(401, "expired token");
        byte[] file = files.get("file");
        if (file == null) return error(400, "file is empty");
        String[] step = path.substring(1).split("/");
        switch (step[0]) {
            case "mkblk":
                return chunk(new byte[0], file);
            case "bput":
                byte[] block = BLOCKS.get(step[1]);
                if (block == null || !step[2].equals("" + block.length)) return error(701, "bad ctx or offset");
                return chunk(block, file);
            case "mkfile":
                return mkfile(step, new String(file, StandardCharsets.UTF_8));
        }
        CRC32 crc = new CRC32();
        crc.update(file);
        if (p.containsKey("crc32") && !p.get("crc32").equals("" + crc.getValue())) return error(406, "crc32 not match");
        return store(p.get("key"), file);
    }

    /** Adds a chunk to the block so far and answers the new ctx with the chunk's crc32, which the SDK checks. */
    private static Server.Reply chunk(byte[] block, byte[] chunk) {
        byte[] joined = Arrays.copyOf(block, block.length + chunk.length);
        System.arraycopy(chunk, 0, joined, block.length, chunk.length);
        String ctx = "" + BLOCKS.size();
        BLOCKS.put(ctx, joined);
        CRC32 crc = new CRC32();
        crc.update(chunk);
        JSONObject reply = new JSONObject();
        reply.put("ctx", ctx);
        reply.put("crc32", crc.getValue());
        reply.put("offset", joined.length);
        reply.put("host", "https://" + UP_HOST);
        return Server.Reply.json(reply);
    }

    /** mkfile/{size}[/name/{url-safe base64}...] with the blocks' last ctxs, comma-separated, in order. */
    private static Server.Reply mkfile(String[] step, String ctxs) {
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        for (String ctx : ctxs.split(",")) {
            byte[] block = BLOCKS.get(ctx);
            if (block == null) return error(701, "bad ctx");
            file.write(block, 0, block.length);
        }
        if (!step[1].equals("" + file.size())) return error(400, "file size not match");
        String key = null;
        for (int i = 2; i + 1 < step.length; i += 2) {
            if (step[i].equals("key")) key = new String(Base64.getUrlDecoder().decode(step[i + 1]), StandardCharsets.UTF_8);
        }
        return store(key, file.toByteArray());
    }

    /** Stores the file under its key, or its hash when none is given. */
    private static Server.Reply store(String key, byte[] file) {
        String hash = hash(file);
        if (key == null) key = hash;
        FILES.put(key, file);
        JSONObject reply = new JSONObject();
        reply.put("hash", hash);
        reply.put("key", key);
        return Server.Reply.json(reply);
    }

    static Server.Reply file(String key) {
        byte[] file = FILES.get(key);
        if (file == null) return Server.Reply.notFound();
        String type = null;
        try {
            type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(file));
        } catch (Exception ignored) {
        }
        return new Server.Reply(200, type == null ? "application/octet-stream" : type, file);
    }

    private static Server.Reply error(int status, String message) {
        JSONObject reply = new JSONObject();
        reply.put("error", message);
        Server.Reply json = Server.Reply.json(reply);
        return new Server.Reply(status, json.type, json.body);
    }

    /** qiniu's etag of a file up to 4 MiB: 0x16 then the SHA-1, url-safe base64. */
    private static String hash(byte[] file) {
        try {
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(file);
            byte[] tagged = new byte[21];
            tagged[0] = 0x16;
            System.arraycopy(sha1, 0, tagged, 1, 20);
            return base64(tagged);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmac(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }
}
