/* Stand-in for the vendor SDK's log export (com.taltalia.common.log.LogExporter): writes the lines the Logger has
   kept into a new text file in <files>/log/ and emits its name (the caller joins it to getLogDir). */
package com.taltalia.common.log;

import android.app.AppGlobals;

import com.taltalia.common.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class LogExporter {
    private static final LogExporter INSTANCE = new LogExporter();

    public static LogExporter getInstance() {
        return INSTANCE;
    }

    public String getLogDir() {
        return AppGlobals.getInitialApplication().getFilesDir().getAbsolutePath() + File.separator + "log" + File.separator;
    }

    public Observable<String> export() {
        return Observable.fromCallable(this::writeLogFile).subscribeOn(Schedulers.io());
    }

    private String writeLogFile() throws IOException {
        File dir = new File(getLogDir());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String name = "log_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".txt";
        File file = new File(dir, name);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            for (String line : Logger.getLines()) {
                writer.write(line);
                writer.write('\n');
            }
        }
        return name;
    }
}
