// Stand-in for the ad SDK's downloader (the SDK is not rebuilt): a task manager that downloads one task at a time on a
// worker thread over HTTP (a loopback address here: the stand-in server's files), in up to TRIES tries, resuming a
// paused file where it stopped. Each change goes out as a broadcast "com.lenovo.sdk.inf.dl.CALLBACK" with the task's
// "id", "status" (1 cancelled, 2 paused, 4 downloading, 8 done, 16 failed) and "progress" (percent). The manager
// registers an LXwatcher for installs and network changes while it lives.
package sdk.core.internal.component;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.lenovo.sdk.inf.ext.LXwatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sdk.core.internal.download.Utils;
import sdk.core.internal.download.task.DownloadTask;

public final class TaskManagerFactory {
    public static final String CALLBACK = "com.lenovo.sdk.inf.dl.CALLBACK";
    public static final int CANCELLED = 1, PAUSED = 2, DOWNLOADING = 4, DONE = 8, FAILED = 16;
    public static final int TRIES = 3;

    private TaskManagerFactory() {
    }

    /** Files go to [directory], or to the app's files/lx_download when it is null. */
    public static TaskManager create(Context context, File directory) {
        return new Manager(context, directory != null ? directory : new File(context.getFilesDir(), "lx_download"));
    }

    private static final class Manager implements TaskManager {
        private final Context context;
        private final File directory;
        private final Map<String, DownloadTask> tasks = new LinkedHashMap<>();
        private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "lx-download");
            thread.setDaemon(true);
            return thread;
        });
        private final Handler main = new Handler(Looper.getMainLooper());
        private final LXwatcher watcher;

        Manager(Context context, File directory) {
            this.context = context;
            this.directory = directory;
            watcher = new LXwatcher(this);
            IntentFilter packages = new IntentFilter();
            packages.addAction(Intent.ACTION_PACKAGE_ADDED);
            packages.addAction(Intent.ACTION_PACKAGE_REPLACED);
            packages.addDataScheme("package");
            context.registerReceiver(watcher, packages);
            context.registerReceiver(watcher, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

        @Override
        public synchronized void addTask(DownloadTask task) {
            if (!tasks.containsKey(task.getId())) {
                tasks.put(task.getId(), task);
                task.setFilePath(new File(directory, Uri.parse(task.getUrl()).getLastPathSegment()).getPath());
            }
            startTask(tasks.get(task.getId()));
        }

        @Override
        public synchronized void startTask(DownloadTask task) {
            DownloadTask known = tasks.get(task.getId());
            if (known == null || known.getStatus() == DownloadTask.RUNNING || known.getStatus() == DownloadTask.FINISHED) {
                return;
            }
            known.setStatus(DownloadTask.WAITING);
            worker.execute(() -> download(known));
        }

        @Override
        public synchronized void pauseTask(String id) {
            DownloadTask task = tasks.get(id);
            if (task != null && (task.getStatus() == DownloadTask.WAITING || task.getStatus() == DownloadTask.RUNNING)) {
                task.setStatus(DownloadTask.PAUSED);
                send(task, PAUSED);
            }
        }

        @Override
        public synchronized void cancelTask(String id) {
            DownloadTask task = tasks.remove(id);
            if (task != null) {
                task.setStatus(DownloadTask.CANCELLED);
                new File(task.getFilePath()).delete();
                send(task, CANCELLED);
            }
        }

        @Override
        public synchronized void pauseAll() {
            for (DownloadTask task : new ArrayList<>(tasks.values())) {
                pauseTask(task.getId());
            }
        }

        @Override
        public synchronized void resumeAll() {
            for (DownloadTask task : tasks.values()) {
                if (task.getStatus() == DownloadTask.PAUSED || task.getStatus() == DownloadTask.FAILED) {
                    startTask(task);
                }
            }
        }

        @Override
        public synchronized List<DownloadTask> getTasks() {
            return new ArrayList<>(tasks.values());
        }

        @Override
        public synchronized List<DownloadTask> getActiveTasks() {
            List<DownloadTask> active = new ArrayList<>();
            for (DownloadTask task : tasks.values()) {
                if (task.getStatus() != DownloadTask.FINISHED) {
                    active.add(task);
                }
            }
            return active;
        }

        @Override
        public void onDestroy() {
            pauseAll();
            worker.shutdown();
            context.unregisterReceiver(watcher);
        }

        /** On the worker: a task still waiting when its turn comes is downloaded. */
        private void download(DownloadTask task) {
            synchronized (this) {
                if (task.getStatus() != DownloadTask.WAITING) {
                    return;
                }
                task.setStatus(DownloadTask.RUNNING);
            }
            for (int attempt = 1; attempt <= TRIES; attempt++) {
                try {
                    fetch(task);
                    return;
                } catch (IOException e) {
                    Utils.log("try " + attempt + " of " + task.getUrl() + " failed: " + e);
                }
                if (task.getStatus() != DownloadTask.RUNNING) {
                    return;
                }
                try {
                    Thread.sleep(500L * attempt);
                } catch (InterruptedException e) {
                    return;
                }
            }
            synchronized (this) {
                if (task.getStatus() == DownloadTask.RUNNING) {
                    task.setStatus(DownloadTask.FAILED);
                    send(task, FAILED);
                }
            }
        }

        private void fetch(DownloadTask task) throws IOException {
            File file = new File(task.getFilePath());
            file.getParentFile().mkdirs();
            long have = file.length();
            HttpURLConnection connection = (HttpURLConnection) new URL(task.getUrl()).openConnection();
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            if (have > 0) {
                connection.setRequestProperty("Range", "bytes=" + have + "-");
            }
            try {
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("HTTP " + code);
                }
                boolean append = code == HttpURLConnection.HTTP_PARTIAL;
                long done = append ? have : 0;
                long total = done + connection.getContentLengthLong();
                byte[] buffer = new byte[8192];
                int told = -1;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        if (task.getStatus() != DownloadTask.RUNNING) {
                            return;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) (100 * done / total) : 0;
                        if (percent != told) {
                            told = percent;
                            task.setProgress(percent);
                            send(task, DOWNLOADING);
                        }
                    }
                }
            } finally {
                connection.disconnect();
            }
            synchronized (this) {
                if (task.getStatus() == DownloadTask.RUNNING) {
                    task.setStatus(DownloadTask.FINISHED);
                    task.setProgress(100);
                    send(task, DONE);
                } else if (task.getStatus() == DownloadTask.CANCELLED) {
                    file.delete();
                }
            }
        }

        private void send(DownloadTask task, int status) {
            Intent intent = new Intent(CALLBACK).putExtra("id", task.getId()).putExtra("status", status)
                    .putExtra("progress", task.getProgress());
            main.post(() -> context.sendBroadcast(intent));
        }
    }
}
