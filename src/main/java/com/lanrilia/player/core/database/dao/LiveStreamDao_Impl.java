/*
 * Keeps the cached list of live streams in the live_streams table and serves it through Room.
 * Writes go through CoroutinesRoom.execute as transactions: upsertAll inserts new rows and updates
 * rows whose id already exists, deleteAll empties the table, and replaceAll runs the interface's
 * default body inside one transaction through withTransaction. Reads for all streams, one
 * category, a name search and the row count are Flows that run again whenever Room reports a
 * change to live_streams, so any write here refreshes them. getById is the only one-shot read; it
 * suspends and returns one entity or null. Every method uses the same RoomDatabase, and the
 * statements for the writes are built once in the constructor.
 */
package com.lanrilia.player.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;

import com.lanrilia.player.core.database.entity.LiveStreamEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LiveStreamDao_Impl implements LiveStreamDao {
  // Shared by every query, write and transaction in this class.
  private final RoomDatabase __db;

  // Reused compiled DELETE with no arguments; it is acquired and released around each deleteAll
  // call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Pairs a plain INSERT with an UPDATE by id; Room's upsertion adapter tries the insert first and
  // falls back to the update when the insert hits a unique-key conflict.
  private final EntityUpsertionAdapter<LiveStreamEntity> __upsertionAdapterOfLiveStreamEntity;

  public LiveStreamDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM live_streams";
        return _query;
      }
    };
    // The two inner adapters must bind the same eight fields in the same order, because the upsert
    // sends one entity to either statement.
    this.__upsertionAdapterOfLiveStreamEntity = new EntityUpsertionAdapter<LiveStreamEntity>(new EntityInsertionAdapter<LiveStreamEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Plain INSERT, not OR REPLACE, so a row with an existing key raises a constraint error;
        // the upsertion adapter catches that error and runs the update instead.
        return "INSERT INTO `live_streams` (`id`,`name`,`streamIcon`,`epgChannelId`,`categoryId`,`isAdult`,`sortOrder`,`lastUpdated`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LiveStreamEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getStreamIcon());
        statement.bindString(4, entity.getEpgChannelId());
        statement.bindString(5, entity.getCategoryId());
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the read paths below
        // turn any nonzero value back into true.
        final int _tmp = entity.isAdult() ? 1 : 0;
        statement.bindLong(6, _tmp);
        statement.bindLong(7, entity.getSortOrder());
        statement.bindLong(8, entity.getLastUpdated());
      }
    }, new EntityDeletionOrUpdateAdapter<LiveStreamEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The SET list writes every column, id included, and the WHERE id picks the row; for an
        // entity with id 42 both the first and ninth placeholders receive 42.
        return "UPDATE `live_streams` SET `id` = ?,`name` = ?,`streamIcon` = ?,`epgChannelId` = ?,`categoryId` = ?,`isAdult` = ?,`sortOrder` = ?,`lastUpdated` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LiveStreamEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getStreamIcon());
        statement.bindString(4, entity.getEpgChannelId());
        statement.bindString(5, entity.getCategoryId());
        final int _tmp = entity.isAdult() ? 1 : 0;
        statement.bindLong(6, _tmp);
        statement.bindLong(7, entity.getSortOrder());
        statement.bindLong(8, entity.getLastUpdated());
        // The ninth bind feeds the WHERE clause, so the row matched is the one whose id equals the
        // entity's own id.
        statement.bindLong(9, entity.getId());
      }
    });
  }

  @Override
  public Object upsertAll(final List<LiveStreamEntity> streams,
      final Continuation<? super Unit> $completion) {
    // The whole list is written in one transaction, so if any row fails, none of the rows from
    // this call stay in the table.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Works through the list one entity at a time; an empty list opens and commits a
          // transaction with no changes.
          __upsertionAdapterOfLiveStreamEntity.upsert(streams);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // Clears the table inside a transaction and returns the shared statement in the outer finally
    // even when the delete throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<LiveStreamEntity>> getAll() {
    // Lowest sortOrder first; rows with equal sortOrder come back in an order SQLite does not fix.
    final String _sql = "SELECT * FROM live_streams ORDER BY sortOrder ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Flow runs the query once for its first value and again each time Room's change tracking
    // reports a write to live_streams.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"live_streams"}, new Callable<List<LiveStreamEntity>>() {
      @Override
      @NonNull
      public List<LiveStreamEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name because SELECT * does not promise a position; a missing
          // column throws here.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfIsAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdult");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          // Presizes the list to the cursor's row count; no rows give an empty list.
          final List<LiveStreamEntity> _result = new ArrayList<LiveStreamEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LiveStreamEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpStreamIcon;
            _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            final String _tmpEpgChannelId;
            _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final boolean _tmpIsAdult;
            final int _tmp;
            // isAdult is read as an integer and turned back into a boolean, so 1 gives true and 0
            // gives false, matching how bind stored it.
            _tmp = _cursor.getInt(_cursorIndexOfIsAdult);
            _tmpIsAdult = _tmp != 0;
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new LiveStreamEntity(_tmpId,_tmpName,_tmpStreamIcon,_tmpEpgChannelId,_tmpCategoryId,_tmpIsAdult,_tmpSortOrder,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query object outlives any single run of the Flow, so it is handed back only
      // when the callable is garbage-collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<LiveStreamEntity>> getByCategory(final String categoryId) {
    // Exact string match on categoryId; the value is bound once, so this Flow always filters by
    // the category it was created with.
    final String _sql = "SELECT * FROM live_streams WHERE categoryId = ? ORDER BY sortOrder ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, categoryId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"live_streams"}, new Callable<List<LiveStreamEntity>>() {
      @Override
      @NonNull
      public List<LiveStreamEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfIsAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdult");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final List<LiveStreamEntity> _result = new ArrayList<LiveStreamEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LiveStreamEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpStreamIcon;
            _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            final String _tmpEpgChannelId;
            _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final boolean _tmpIsAdult;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAdult);
            _tmpIsAdult = _tmp != 0;
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new LiveStreamEntity(_tmpId,_tmpName,_tmpStreamIcon,_tmpEpgChannelId,_tmpCategoryId,_tmpIsAdult,_tmpSortOrder,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getById(final int id,
      final Continuation<? super LiveStreamEntity> $completion) {
    // One-shot lookup; unlike the Flows, it does not run again when the table changes.
    final String _sql = "SELECT * FROM live_streams WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Lets Room stop the query if the coroutine that called getById is cancelled while the read is
    // in progress.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false runs the read outside a transaction; the caller suspends until the entity or null is
    // ready.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LiveStreamEntity>() {
      @Override
      @Nullable
      public LiveStreamEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfIsAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdult");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final LiveStreamEntity _result;
          // Only the first row is read; if several rows shared this id, the rest would be skipped.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpStreamIcon;
            _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            final String _tmpEpgChannelId;
            _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final boolean _tmpIsAdult;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAdult);
            _tmpIsAdult = _tmp != 0;
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _result = new LiveStreamEntity(_tmpId,_tmpName,_tmpStreamIcon,_tmpEpgChannelId,_tmpCategoryId,_tmpIsAdult,_tmpSortOrder,_tmpLastUpdated);
          } else {
            // No matching id yields null, which is why call is marked Nullable.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released here, not in finalize, because this query runs exactly once and its pooled
          // object can be reused straight away.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<LiveStreamEntity>> searchByName(final String query) {
    // Substring match: the bound text is wrapped in % on both sides, so a query of "news" matches
    // a name such as "World News". SQLite's LIKE ignores ASCII case by default, % and _ typed by
    // the user act as wildcards, and an empty query matches every non-null name.
    final String _sql = "SELECT * FROM live_streams WHERE name LIKE '%' || ? || '%' ORDER BY sortOrder ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The search text is bound as a parameter, not pasted into the SQL, so quotes in it cannot
    // change the statement.
    _statement.bindString(_argIndex, query);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"live_streams"}, new Callable<List<LiveStreamEntity>>() {
      @Override
      @NonNull
      public List<LiveStreamEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfIsAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdult");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final List<LiveStreamEntity> _result = new ArrayList<LiveStreamEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LiveStreamEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpStreamIcon;
            _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            final String _tmpEpgChannelId;
            _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final boolean _tmpIsAdult;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAdult);
            _tmpIsAdult = _tmp != 0;
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new LiveStreamEntity(_tmpId,_tmpName,_tmpStreamIcon,_tmpEpgChannelId,_tmpCategoryId,_tmpIsAdult,_tmpSortOrder,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<Integer> getCount() {
    // COUNT(*) always returns exactly one row, holding 0 for an empty table.
    final String _sql = "SELECT COUNT(*) FROM live_streams";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"live_streams"}, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The else branch is a guard; with COUNT(*) the cursor always has its single row, so the
          // value comes from column 0.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // withTransaction keeps every call the default body makes through this DAO in one transaction,
  // so the Flows above react after it commits, not after each step.
  @Override
  public Object replaceAll(final List<LiveStreamEntity> streams,
      final Continuation<? super Unit> $completion) {
    // Runs the interface's default replaceAll inside a database transaction.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> LiveStreamDao.DefaultImpls.replaceAll(LiveStreamDao_Impl.this, streams, __cont), $completion);
  }

  // Empty because every column maps straight to int, long, String or boolean, so no type
  // converters are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
