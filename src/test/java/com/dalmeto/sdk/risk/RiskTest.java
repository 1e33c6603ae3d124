package com.dalmeto.sdk.risk;

import android.Manifest;
import android.app.Dialog;
import android.widget.TextView;

import com.bratetia.x3.example.GameHost;
import com.dalmeto.sdk.risk.handler.face.FaceVerifyDialog;
import com.dalmeto.server.BffServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A bff answer with a risk code runs the face check (RiskInterceptor → RcHandleUtil → FaceVerifyDialog). */
@RunWith(RobolectricTestRunner.class)
public class RiskTest {
    private GameHost host;

    @Before
    public void start() throws Exception {
        BffServer.start();
        host = new GameHost(System.out);
        host.start(Map.of());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private Dialog faceDialog() throws Exception {
        for (int i = 0; i < 250 && !(ShadowDialog.getLatestDialog() instanceof FaceVerifyDialog); i++) host.idle(20);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void faceCheckClosedAnswersCheckCancel() throws Exception {
        // an upload of real-name papers: the server asks for the face check before the credential
        host.run("route papersdk://api/oss/upload \"{\\\"filePath\\\":\\\"/etc/hosts\\\",\\\"category\\\":\\\"realname\\\"}\"");
        Dialog dialog = faceDialog();
        for (int i = 0; i < 250 && ((TextView) dialog.findViewById(R.id.pppc_risk_title)).length() == 0; i++) host.idle(20);
        // the real-name info and the settings from the risk server
        assertTrue(((TextView) dialog.findViewById(R.id.pppc_risk_name)).getText().toString().startsWith("name of "));
        assertEquals("Face check", ((TextView) dialog.findViewById(R.id.pppc_risk_title)).getText().toString());
        // the user ticks the agreement and verifies: the vendor's scan (stand-in) is cancelled, the page stays
        host.run("click pppc_risk_checkbox");
        host.run("click pppc_risk_next");
        host.idle(300);
        assertTrue(dialog.isShowing());
        // the user leaves the page: the upload's credential call is answered CHECK_CANCEL
        host.run("back");
        for (int i = 0; i < 250 && host.callbacks.stream().noneMatch(c -> c.contains("oss/upload")); i++) host.idle(20);
        assertTrue(String.valueOf(host.callbacks), host.callbacks.contains("game {\"url\":\"papersdk://api/oss/upload\",\"content\":\"{\\\"ret\\\":-20,\\\"msg\\\":\\\"cancel\\\"}\"}"));
    }
}
