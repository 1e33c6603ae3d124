package com.dalmeto.sdk.oss;

import com.alibaba.fastjson.JSONObject;
import com.bratetia.x3.example.GameHost;
import com.dalmeto.sdk.oss.concurrent.UploadExecutor;
import com.dalmeto.server.BffServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The game's OSS routes (OssLegacyRouter → IOssUpload → UploadExecutor) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OssTest {
    private static final String FILE = "{\\\"filePath\\\":\\\"/etc/hosts\\\",\\\"channelId\\\":\\\"avatar\\\",\\\"fileName\\\":\\\"%s\\\"}";
    private GameHost host;

    @Before
    public void start() throws Exception {
        BffServer.start();
        host = new GameHost(System.out);
        host.start(Map.of());
    }

    @Test
    public void uploadOneFile() throws Exception {
        host.run("route papersdk://api/oss/upload \"" + String.format(FILE, "a.txt") + "\"");
        JSONObject answer = host.answers("papersdk://api/oss/upload", 1).get(0);
        assertEquals(0, answer.getIntValue("ret"));
        // the credential's url, with the version id the upload answered
        assertTrue(answer.getString("url"), answer.getString("url").matches("http://127.0.0.1:18080/oss/avatar/a.txt\\?versionId=v\\d+"));
    }

    @Test
    public void batchWithConfigAndCancel() throws Exception {
        // level 1 (one at a time), each file at most 1 MB
        host.run("route papersdk://api/oss/batch/config \"{\\\"level\\\":1,\\\"batchlimit\\\":1}\"");
        assertEquals(0, host.answers("papersdk://api/oss/batch/config", 1).get(0).getIntValue("ret"));
        host.run("route papersdk://api/oss/batch/upload \"{\\\"batchId\\\":\\\"b1\\\",\\\"files\\\":[" + String.format(FILE, "a.txt")
                + ",{\\\"filePath\\\":\\\"/no/such/file\\\"}]}\"");
        List<JSONObject> answers = host.answers("papersdk://api/oss/batch/upload", 3);
        // each file as it ends (ret 1, or its error without the timeout and size limit), then the batch (ret 0)
        assertEquals(1, answers.get(0).getIntValue("ret"));
        assertTrue(answers.get(0).getString("url").startsWith("http://127.0.0.1:18080/oss/avatar/a.txt?versionId="));
        assertEquals(-17, answers.get(1).getIntValue("ret"));
        assertEquals(false, answers.get(1).containsKey("timeout"));
        assertEquals("{\"ret\":0,\"msg\":\"success\",\"successCount\":1,\"batchId\":\"b1\",\"failureCount\":1}", answers.get(2).toJSONString());
        host.run("route papersdk://api/oss/batch/cancel \"{\\\"batchId\\\":\\\"b1\\\"}\"");
        assertEquals(0, host.answers("papersdk://api/oss/batch/cancel", 1).get(0).getIntValue("ret"));
    }

    @Test
    public void sizeLimitAndCredentialRules() throws Exception {
        // a batch file over the config's limit (1 MB) fails before any server call
        java.io.File big = java.io.File.createTempFile("big", ".bin");
        java.nio.file.Files.write(big.toPath(), new byte[(1 << 20) + 1]);
        host.run("route papersdk://api/oss/batch/config \"{\\\"level\\\":2,\\\"batchlimit\\\":1}\"");
        host.run("route papersdk://api/oss/batch/upload \"{\\\"batchId\\\":\\\"b2\\\",\\\"files\\\":[{\\\"filePath\\\":\\\"" + big + "\\\"}]}\"");
        assertEquals(-18, host.answers("papersdk://api/oss/batch/upload", 1).get(0).getIntValue("ret"));
        // a credential given back is reused only when it parses and has its url, address and params
        assertEquals(null, UploadExecutor.getReuseAuthCredential("{not json"));
        assertEquals(false, UploadExecutor.checkAuthCredential(UploadExecutor.getReuseAuthCredential("{\"url\":\"u\",\"address\":\"a\"}")));
        assertEquals(true, UploadExecutor.checkAuthCredential(UploadExecutor.getReuseAuthCredential("{\"url\":\"u\",\"address\":\"a\",\"params\":{\"k\":\"v\"}}")));
    }
}
