/*
 * Runs one of three loads, chosen by the constructor used: the value held by a connection holder,
 * a "firebase" fetch from a config source, or a JSON state file read and parsed into a
 * StoredState.
 */
package app.vpn;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import com.syriria.garrowavpn.connection.core.ConnectionHolder;

import app.config.FirebaseSource;
import app.storage.FileHolder;
import app.storage.StoredState;

public final class StoredFileReader implements Callable {

  public final Object extra;

  /**
   * 0, 1 or 2, set by the constructor; call uses it to decide how to cast extra.
   */
  public final int kind;

  public StoredFileReader(ConnectionHolder extra) {
    this.kind = 0;
    this.extra = extra;
  }

  public StoredFileReader(FirebaseSource extra) {
    this.kind = 1;
    this.extra = extra;
  }

  public StoredFileReader(FileHolder extra) {
    this.kind = 2;
    this.extra = extra;
  }

  @Override
  public final Object call() throws IOException {
    switch (this.kind) {
      case 0:
        return ((ConnectionHolder)this.extra).value;
      case 1:
        return ((FirebaseSource)this.extra).fetch("firebase");
      default:
        break;
    } 
    FileHolder fileHolder = (FileHolder)this.extra;
    // Locking the holder makes this read wait for any other code that synchronizes on the same
    // holder.
    synchronized (fileHolder) {
      FileInputStream fileInputStream = null;
      StoredState storedState = null;
      try {
        fileInputStream = fileHolder.context.openFileInput(fileHolder.fileName);
        // The buffer is sized from the bytes available on the open stream, and those bytes are
        // decoded as UTF-8.
        byte[] bytes = new byte[fileInputStream.available()];
        fileInputStream.read(bytes, 0, bytes.length);
        JSONObject json = new JSONObject(new String(bytes, "UTF-8"));
        storedState = StoredState.fromJson(json);
      } catch (JSONException|FileNotFoundException ignored) {
        // a missing or unreadable file yields null
      } finally {
        // The stream is closed even when parsing fails; IOExceptions other than a missing file
        // still reach the caller after the close.
        if (fileInputStream != null)
          fileInputStream.close();
      }
      return storedState;
    } 
  }
}
