package com.free.rentalcar.stub.host;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;

import cn.trinea.android.common.util.DownloadManagerPro;

import com.free.rentalcar.stub.server.StandInServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/*
 * The host (what a phone does for the app), not part of the app: the system's download service.
 * Robolectric's DownloadManager only keeps the requests the app enqueues; this does the service's
 * work on them: fetches each request's URI (the app points it at the stand-in server), writes the
 * body to the request's destination, records the bytes and the status where DownloadManager's
 * queries read them, tells the observers of content://downloads/my_downloads and sends
 * ACTION_DOWNLOAD_COMPLETE with the id, as the real service does on success and on failure.
 * It runs the app's main looper but starts nothing: the caller lets the phone settle (so a test
 * can first read what the app asked to start, e.g. the installer).
 * The package manager's part for what it downloads: the stand-in server's APK ("stand-in APK:
 * rentalcar VERSION") stands for its build of this app, signed with the key the installed app was
 * signed with, so the package manager reads it as this package with those signatures.
 * Its shadows DownloadService.Queue, DownloadService.Storage and DownloadService.Archives apply to
 * every test (src/test/resources/robolectric.properties names them), the platform's behaviour where
 * Robolectric's differs: DownloadManager's enqueue makes a pending download with an id from 1 (the
 * real service's row ids; Robolectric's start at 0, which the app takes for "no download"); the
 * public folders of external storage lie under it (Robolectric puts a name that begins with "/" at
 * the machine's root); an archive is read whatever the spelling of its path ("a//b" is "a/b").
 */
public final class DownloadService {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowDownloadManager manager;
    private final Signature[] signatures;
    private long handled;
    private long fetched = -1;
    private byte[] body;

    public DownloadService() {
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        manager = shadowOf(dm);
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        if (installed.signatures == null) {
            installed.signatures = new Signature[] {new Signature("0a0b0c0d")};
        }
        signatures = installed.signatures;
    }

    @Implements(DownloadManager.class)
    public static class Queue extends ShadowDownloadManager {
        @Implementation
        @Override
        protected long enqueue(DownloadManager.Request request) {
            long id = super.enqueue(request);
            if (id == 0) {
                remove(id);
                id = super.enqueue(request);
            }
            shadowOf(request).setStatus(DownloadManager.STATUS_PENDING);
            return id;
        }
    }

    @Implements(Environment.class)
    public static class Storage extends ShadowEnvironment {
        @Implementation
        protected static File getExternalStoragePublicDirectory(String type) {
            File root = getExternalStorageDirectory();
            return type == null ? root : new File(root, type);
        }
    }

    @Implements(className = "android.app.ApplicationPackageManager")
    public static class Archives extends ShadowApplicationPackageManager {
        @Implementation
        @Override
        protected PackageInfo getPackageArchiveInfo(String path, int flags) {
            return super.getPackageArchiveInfo(new File(path).getPath(), flags);
        }
    }

    /** The id of the next request the app enqueued and the service has not run yet, or -1. */
    public long pending() {
        for (long id = handled + 1; id <= handled + 100; id++) {
            DownloadManager.Request r = manager.getRequest(id);
            if (r != null && shadowOf(r).getStatus() <= DownloadManager.STATUS_RUNNING) {
                return id;
            }
        }
        return -1;
    }

    /** The next request gets `part` (0..1) of its body and is running; returns its id, or -1. */
    public long progress(double part) {
        long id = pending();
        if (id < 0) {
            return -1;
        }
        ShadowDownloadManager.ShadowRequest r = shadowOf(manager.getRequest(id));
        fetched = id;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(r.getUri().toString()).openConnection();
            try (InputStream in = c.getResponseCode() == HttpURLConnection.HTTP_OK ? c.getInputStream() : null) {
                body = in == null ? null : StandInServer.readAll(in);
            }
        } catch (IOException e) {
            body = null;
        }
        r.setTotalSize(body == null ? -1 : body.length);
        r.setBytesSoFar(body == null ? 0 : (long) (body.length * part));
        r.setStatus(DownloadManager.STATUS_RUNNING);
        changed();
        return id;
    }

    /** The next request ends: its file written (successful), or failed when it could not be fetched; returns its id, or -1. */
    public long complete() {
        long id = pending();
        if (id < 0) {
            return -1;
        }
        if (fetched != id) {
            progress(0);
        }
        handled = id;
        ShadowDownloadManager.ShadowRequest r = shadowOf(manager.getRequest(id));
        if (body == null) {
            r.setStatus(DownloadManager.STATUS_FAILED);
        } else {
            File file = new File(r.getDestination().getPath());
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(body);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            String text = new String(body, StandardCharsets.UTF_8);
            if (text.startsWith("stand-in APK: rentalcar ")) {
                PackageInfo archive = new PackageInfo();
                archive.packageName = app.getPackageName();
                archive.versionName = text.substring("stand-in APK: rentalcar ".length()).trim();
                archive.signatures = signatures;
                shadowOf(app.getPackageManager()).setPackageArchiveInfo(file.getPath(), archive);
            }
            r.setBytesSoFar(body.length);
            r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        }
        changed();
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        return id;
    }

    private void changed() {
        app.getContentResolver().notifyChange(DownloadManagerPro.CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
