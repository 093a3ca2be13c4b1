/*
 * Runs one of ten actions chosen by mode, casting target to the type that branch expects; a target
 * of the wrong type fails with ClassCastException. Branches that run only for their effect return
 * UnitValue.INSTANCE, and the others return the object they build or compute. The instance holds
 * no state beyond its two final fields.
 */
package unnamed;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.impl.WorkDatabase;

import java.io.File;
import java.math.BigInteger;
import java.util.Objects;

public final class DatabaseTaskFunction extends LambdaFunction implements Initializer {
    public final int mode;
    public final Object target;
    public DatabaseTaskFunction(Object target, int mode) {
        super(0);
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // Holding FileRegistry.LOCK serializes this removal with any other code that
                // synchronizes on the same lock.
                synchronized (FileRegistry.LOCK) {
                    FileRegistry.ACTIVE_PATHS.remove(((File) this.target).getAbsolutePath());
                }
                return UnitValue.INSTANCE;
            case 1:
                OpenHelperConfig config = (OpenHelperConfig) this.target;
                Context context = config.context;
                String str = config.name;
                DatabaseOpenHelper helper;
                // The database path goes under the no-backup directory only when a name is given
                // and useNoBackupDirectory is set; otherwise config.name is passed unchanged,
                // including when it is null.
                if (str == null || !config.useNoBackupDirectory) {
                    helper = new DatabaseOpenHelper(context, config.name, new MultiFacade(20), config.callback, config.allowDataLoss);
                } else {
                    helper = new DatabaseOpenHelper(context, new File(Objects.requireNonNull(context.getNoBackupFilesDir()), str).getAbsolutePath(), new MultiFacade(20), config.callback, config.allowDataLoss);
                }
                // Write-ahead logging is applied after construction, on the helper chosen by
                // either branch.
                helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled);
                return helper;
            case 2:
                ((RefreshTarget) this.target).refresh();
                return UnitValue.INSTANCE;
            case 3:
                ((Initializer) this.target).invoke();
                return UnitValue.INSTANCE;
            case 4:
                File file = (File) ((FileSupplier) this.target).invoke();
                String name = file.getName();
                name.getClass();
                // The text after the last occurrence of character 46 becomes the extension; a name
                // without that character keeps the empty string and ends in the exception below.
                int lastIndexOf = name.lastIndexOf(46, name.length() - 1);
                String str2 = "";
                if (lastIndexOf != -1) {
                    int i = lastIndexOf + 1;
                    String substring = name.substring(i, name.length());
                    str2 = substring;
                }
                // Only an exact, case-sensitive match is accepted.
                if (str2.equals("preferences_pb")) {
                    String str3 = FilePaths.SEPARATOR;
                    File absoluteFile = file.getAbsoluteFile();
                    absoluteFile.getClass();
                    return PathConverters.toPath(absoluteFile);
                }
                else {
                    throw new IllegalStateException(("File extension for file: " + file + " does not match required extension for Preferences file: preferences_pb").toString());
                }
            case 5:
                return LazyValues.compute((ValueSource) this.target);
            case 6:
                StatementSource statementSource = (StatementSource) this.target;
                // The query string is obtained before a, b and h are called on the database, in
                // that order, and is then passed to r.
                String str4 = statementSource.createQuery();
                WorkDatabase workDatabase = (WorkDatabase) statementSource.database;
                workDatabase.getClass();
                workDatabase.a();
                workDatabase.b();
                return workDatabase.h().getWritableDatabase().r(str4);
            case 7:
                TripleWord tripleWord = (TripleWord) this.target;
                // The words are packed as ((high << 32) | middle) << 32 | low; for example, high
                // 1, middle 0 and low 5 give 2^64 + 5.
                return BigInteger.valueOf(tripleWord.high).shiftLeft(32).or(BigInteger.valueOf(tripleWord.middle)).shiftLeft(32).or(BigInteger.valueOf(tripleWord.low));
            case 8:
                // Every slot of the new array is null, and its length equals the number of specs,
                // which is zero for an empty array.
                return new SlotValue[((SlotSpec[]) this.target).length];
            default:
                return ((Worker) this.target).d();
        }
    }
}
