/*
 * Opens the system share chooser from the Cocos2d-x activity. It shares either a file exposed
 * through a FileProvider content URI or a plain text message. Any exception in either path is
 * caught and sent to CrashAnalytics.error instead of reaching the caller.
 */
package com.syvevia.opalib.helpers;

import android.content.ClipDescription;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.syvevia.opalib.crashanalytics.CrashAnalytics;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxHelper;

public abstract class OPShare {

  public static void shareFile(String filePath) {
    try {
      File newFile = new File(filePath);
      // Looks up a string resource named "authority" at run time. If it is absent, getIdentifier
      // returns 0 and getString throws, which ends in the catch.
      int authorityID =
          Cocos2dxHelper.getActivity()
              .getResources()
              .getIdentifier(
                  "authority",
                  "string",
                  Cocos2dxHelper.getActivity().getPackageName());
      String authority = Cocos2dxHelper.getActivity().getString(authorityID);
      // The file must sit under a path configured for that provider, or getUriForFile throws.
      Uri uri =
          FileProvider.getUriForFile(
              Cocos2dxHelper.getActivity().getBaseContext(), authority, newFile);

      ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(Cocos2dxHelper.getActivity());
      builder.setStream(uri);
      builder.setType("audio/*");
      Intent intent = builder.getIntent().setAction(Intent.ACTION_SEND).setDataAndType(uri, "audio/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      Cocos2dxHelper.getActivity().startActivity(Intent.createChooser(intent, "Share Record File"));


    } catch (Exception ex) {
      CrashAnalytics.error("OPShare | Erro ao tentar compartilhar o arquivo: " + ex.getLocalizedMessage());
    }

  }

  public static void shareMessage(String message) {
    try {
      ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(Cocos2dxHelper.getActivity());
      // The text travels inline through EXTRA_TEXT rather than as a URI.
      Intent intent = builder.getIntent().setAction(Intent.ACTION_SEND).setType(ClipDescription.MIMETYPE_TEXT_PLAIN).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intent.putExtra(Intent.EXTRA_TEXT, message);
      Cocos2dxHelper.getActivity().startActivity(Intent.createChooser(intent, "Share App"));
    } catch (Exception ex) {
      CrashAnalytics.error("OPShare | Erro ao tentar compartilhar mensagem: " + ex.getLocalizedMessage());
    }
  }

}
