/*
 * Implements the vod_streams data access on top of a Room database, turning VodStreamEntity
 * objects into SQLite rows and back. Writes (upsertAll, deleteAll, replaceAll) run as suspending
 * calls inside transactions. Most reads are Flows that re-run their query each time Room reports a
 * change to vod_streams, so a write through this DAO makes the read flows being collected emit
 * fresh lists. getById is a one-shot suspending read. Every method shares the single RoomDatabase
 * instance, and the upsert adapter and delete statement are built once in the constructor and
 * reused by later calls.
 */
package com.lanrilia.player.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityUpsertionAdapter;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;

import com.lanrilia.player.core.database.entity.VodStreamEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Each method either builds its own query per call or reuses a field-held statement, so instances
 * can serve many concurrent callers through the shared database.
 */
public final class VodStreamDao_Impl implements VodStreamDao {
  /**
   * Every query, transaction and invalidation-tracked flow below goes through this one database
   * handle.
   */
  private final RoomDatabase __db;

  /**
   * Tries the INSERT first and, when it fails on a unique constraint, runs the UPDATE for the same
   * entity instead, giving insert-or-update per row.
   */
  private final EntityUpsertionAdapter<VodStreamEntity> __upsertionAdapterOfVodStreamEntity;

  /**
   * Reused across deleteAll calls: acquire hands out the cached compiled statement when it is
   * free, and release makes it available again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public VodStreamDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__upsertionAdapterOfVodStreamEntity = new EntityUpsertionAdapter<VodStreamEntity>(new EntityInsertionAdapter<VodStreamEntity>(__db) {
      @Override
      public String createQuery() {
        // No conflict clause here, so inserting an existing key throws, and the upsertion adapter
        // relies on that failure to switch to the update path.
        return "INSERT INTO `vod_streams` (`id`,`name`,`streamIcon`,`categoryId`,`rating`,`added`,`containerExtension`,`sortOrder`,`lastUpdated`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final VodStreamEntity entity) {
        // Binding positions 1 to 9 must follow the column order in the INSERT text above; adding
        // or reordering a column means changing both.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getStreamIcon());
        statement.bindString(4, entity.getCategoryId());
        statement.bindString(5, entity.getRating());
        statement.bindString(6, entity.getAdded());
        statement.bindString(7, entity.getContainerExtension());
        statement.bindLong(8, entity.getSortOrder());
        statement.bindLong(9, entity.getLastUpdated());
      }
    }, new EntityDeletionOrUpdateAdapter<VodStreamEntity>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, including id; since the WHERE clause matches on the same id,
        // the row's key never changes.
        return "UPDATE `vod_streams` SET `id` = ?,`name` = ?,`streamIcon` = ?,`categoryId` = ?,`rating` = ?,`added` = ?,`containerExtension` = ?,`sortOrder` = ?,`lastUpdated` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final VodStreamEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getStreamIcon());
        statement.bindString(4, entity.getCategoryId());
        statement.bindString(5, entity.getRating());
        statement.bindString(6, entity.getAdded());
        statement.bindString(7, entity.getContainerExtension());
        statement.bindLong(8, entity.getSortOrder());
        // Position 10 is the extra WHERE parameter, so the tenth binding repeats the id used to
        // find the row.
        statement.bindLong(9, entity.getLastUpdated());
        // WHERE `id` = ?
        statement.bindLong(10, entity.getId());
      }
    });
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM vod_streams";
        return _query;
      }
    };
  }

  @Override
  public Object upsertAll(final List<VodStreamEntity> streams,
      final Continuation<? super Unit> $completion) {
    // The true flag runs the callable on Room's transaction executor and suspends the caller until
    // it finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each entity is inserted or updated in turn; an empty list issues no statements and the
          // transaction just commits.
          __upsertionAdapterOfVodStreamEntity.upsert(streams);
          // Marked successful only after every row is written; if upsert throws, endTransaction
          // rolls back, so no part of the list is kept.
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
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is taken before the transaction starts and, through the outer finally, is
        // returned even if the delete or commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // The number of deleted rows is returned by this call but ignored; on an empty table
            // it simply deletes nothing.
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
  public Flow<List<VodStreamEntity>> getAll() {
    // Rows come back in ascending sortOrder; rows with equal sortOrder have no defined relative
    // order.
    final String _sql = "SELECT * FROM vod_streams ORDER BY sortOrder ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observing {"vod_streams"} means any committed write to that table, such as upsertAll or
    // deleteAll, re-runs the callable and emits a new list; false runs each query outside a
    // transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"vod_streams"}, new Callable<List<VodStreamEntity>>() {
      @Override
      public List<VodStreamEntity> call() throws Exception {
        // No cancellation signal is passed and the cursor is not copied, so the rows are read
        // straight from the live cursor before it is closed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name, so the column order of SELECT * does not matter; a
          // missing column throws IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          // Presized to the row count so the list does not grow while rows are added.
          final List<VodStreamEntity> _result = new ArrayList<VodStreamEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final VodStreamEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpStreamIcon;
            _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final String _tmpRating;
            _tmpRating = _cursor.getString(_cursorIndexOfRating);
            final String _tmpAdded;
            _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            final String _tmpContainerExtension;
            _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            // Arguments must follow the entity constructor's parameter order, which matches the
            // column order of the table.
            _item = new VodStreamEntity(_tmpId,_tmpName,_tmpStreamIcon,_tmpCategoryId,_tmpRating,_tmpAdded,_tmpContainerExtension,_tmpSortOrder,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is shared by every emission of the flow, so it is only released once the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<VodStreamEntity>> getByCategory(final String categoryId) {
    final String _sql = "SELECT * FROM vod_streams WHERE categoryId = ? ORDER BY sortOrder ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The category is bound once when the flow is created, so every re-run after a table change
    // filters on this same value.
    _statement.bindString(_argIndex, categoryId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"vod_streams"}, new Callable<List<VodStreamEntity>>() {
      @Override
      public List<VodStreamEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final List<VodStreamEntity> _result = new ArrayList<VodStreamEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final VodStreamEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpStreamIcon;
            _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final String _tmpRating;
            _tmpRating = _cursor.getString(_cursorIndexOfRating);
            final String _tmpAdded;
            _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            final String _tmpContainerExtension;
            _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new VodStreamEntity(_tmpId,_tmpName,_tmpStreamIcon,_tmpCategoryId,_tmpRating,_tmpAdded,_tmpContainerExtension,_tmpSortOrder,_tmpLastUpdated);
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
  public Flow<List<VodStreamEntity>> searchByName(final String query) {
    // The bound text is wrapped in wildcards, so "star" becomes the pattern %star% and matches
    // names containing it anywhere; LIKE ignores ASCII case, and % or _ typed by the user act as
    // wildcards too. An empty query matches every non-null name. At most 200 rows are returned.
    final String _sql = "SELECT * FROM vod_streams WHERE name LIKE '%' || ? || '%' ORDER BY sortOrder ASC LIMIT 200";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, query);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"vod_streams"}, new Callable<List<VodStreamEntity>>() {
      @Override
      public List<VodStreamEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final List<VodStreamEntity> _result = new ArrayList<VodStreamEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final VodStreamEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpStreamIcon;
            _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final String _tmpRating;
            _tmpRating = _cursor.getString(_cursorIndexOfRating);
            final String _tmpAdded;
            _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            final String _tmpContainerExtension;
            _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new VodStreamEntity(_tmpId,_tmpName,_tmpStreamIcon,_tmpCategoryId,_tmpRating,_tmpAdded,_tmpContainerExtension,_tmpSortOrder,_tmpLastUpdated);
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
    // An aggregate without GROUP BY yields exactly one row, even on an empty table, where the
    // count is 0.
    final String _sql = "SELECT COUNT(*) FROM vod_streams";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"vod_streams"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The else branch keeps the result at 0 if the cursor has no row, so the flow never
          // emits null.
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

  @Override
  public Object getById(final int id, final Continuation<? super VodStreamEntity> $completion) {
    final String _sql = "SELECT * FROM vod_streams WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Handed to CoroutinesRoom.execute, which cancels it when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // False means a plain read without a transaction; the caller suspends until the entity or null
    // is ready.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<VodStreamEntity>() {
      @Override
      public VodStreamEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final VodStreamEntity _result;
          // Only the first matching row is read; any further rows with the same id are ignored.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpStreamIcon;
            _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final String _tmpRating;
            _tmpRating = _cursor.getString(_cursorIndexOfRating);
            final String _tmpAdded;
            _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            final String _tmpContainerExtension;
            _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _result = new VodStreamEntity(_tmpId,_tmpName,_tmpStreamIcon,_tmpCategoryId,_tmpRating,_tmpAdded,_tmpContainerExtension,_tmpSortOrder,_tmpLastUpdated);
          } else {
            // A missing id gives null rather than an exception, so callers must handle null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This query runs exactly once, so the statement is released right after use instead of
          // waiting for finalize as the flow queries do.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<VodStreamEntity>> getLatest(final int limit) {
    // added is read as text, so the DESC order compares strings: "9" sorts before "10" because the
    // character 9 is greater than 1. A negative limit removes the cap in SQLite, and 0 returns no
    // rows.
    final String _sql = "SELECT * FROM vod_streams ORDER BY added DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The limit is bound once at flow creation, so every re-emission returns the same maximum
    // number of rows.
    _statement.bindLong(_argIndex, limit);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"vod_streams"}, new Callable<List<VodStreamEntity>>() {
      @Override
      public List<VodStreamEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "streamIcon");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
          final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "containerExtension");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final List<VodStreamEntity> _result = new ArrayList<VodStreamEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final VodStreamEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpStreamIcon;
            _tmpStreamIcon = _cursor.getString(_cursorIndexOfStreamIcon);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final String _tmpRating;
            _tmpRating = _cursor.getString(_cursorIndexOfRating);
            final String _tmpAdded;
            _tmpAdded = _cursor.getString(_cursorIndexOfAdded);
            final String _tmpContainerExtension;
            _tmpContainerExtension = _cursor.getString(_cursorIndexOfContainerExtension);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new VodStreamEntity(_tmpId,_tmpName,_tmpStreamIcon,_tmpCategoryId,_tmpRating,_tmpAdded,_tmpContainerExtension,_tmpSortOrder,_tmpLastUpdated);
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

  // Runs the interface's default replaceAll inside a single database transaction.
  @Override
  public Object replaceAll(final List<VodStreamEntity> streams,
      final Continuation<? super Unit> $completion) {
    // Room's withTransaction keeps one transaction open while the lambda runs, so database writes
    // made through this DAO inside it commit together or roll back together if the lambda throws.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> VodStreamDao.DefaultImpls.replaceAll(VodStreamDao_Impl.this, streams, __cont), $completion);
  }

  /**
   * The entity needs no type converters, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
