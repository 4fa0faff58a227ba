/*
 * Stores and reads rows of the series table through one Room database handle, turning each row
 * into a SeriesEntity and back. Writes (upsertAll, deleteAll, replaceAll) are suspend calls that
 * each run as a transaction. Most reads return a Flow that Room re-queries whenever the series
 * table changes. Every query maps the same eight columns by name to the eight constructor
 * arguments of SeriesEntity, so a column added to the table must be added to the insert, update,
 * bind and read code alike. The constructor builds the shared upsert adapter and delete statement
 * that the write methods reuse.
 */
package com.lanrilia.player.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;

import com.lanrilia.player.core.database.entity.SeriesEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SeriesDao_Impl implements SeriesDao {
  // Database shared by every query and transaction here; the adapters and shared statement built
  // in the constructor are bound to this same instance.
  private final RoomDatabase __db;

  // Combines the insert and update adapters below: Room tries the insert first and, if the row's
  // key already exists, runs the update for that entity instead, so one call both adds new series
  // and refreshes existing ones.
  private final EntityUpsertionAdapter<SeriesEntity> __upsertionAdapterOfSeriesEntity;

  // One compiled DELETE statement reused across deleteAll calls; each use must pair acquire with
  // release so the next caller can take it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SeriesDao_Impl(RoomDatabase database) {
    this.__db = database;
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM series";
        return _query;
      }
    };
    this.__upsertionAdapterOfSeriesEntity = new EntityUpsertionAdapter<SeriesEntity>(new EntityInsertionAdapter<SeriesEntity>(database) {
      @Override
      public String createQuery() {
        // Placeholder order here fixes the bind indexes below, with 1 as id and 8 as lastUpdated;
        // reordering either side without the other writes values into the wrong columns.
        return "INSERT INTO `series` (`id`,`name`,`cover`,`categoryId`,`rating`,`lastModified`,`sortOrder`,`lastUpdated`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final SeriesEntity entity) {
        statement.bindLong(1, entity.getId());
        // All five text columns use bindString, so each of these getters must return a non-null
        // string, because Android's statement binding rejects null here.
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getCover());
        statement.bindString(4, entity.getCategoryId());
        statement.bindString(5, entity.getRating());
        statement.bindString(6, entity.getLastModified());
        statement.bindLong(7, entity.getSortOrder());
        statement.bindLong(8, entity.getLastUpdated());
      }
    }, new EntityDeletionOrUpdateAdapter<SeriesEntity>(database) {
      @Override
      public String createQuery() {
        // The SET list rewrites every column including id, and the WHERE clause picks the row by
        // id, so the matched row is overwritten in full rather than field by field.
        return "UPDATE `series` SET `id` = ?,`name` = ?,`cover` = ?,`categoryId` = ?,`rating` = ?,`lastModified` = ?,`sortOrder` = ?,`lastUpdated` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final SeriesEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getCover());
        statement.bindString(4, entity.getCategoryId());
        statement.bindString(5, entity.getRating());
        statement.bindString(6, entity.getLastModified());
        statement.bindLong(7, entity.getSortOrder());
        statement.bindLong(8, entity.getLastUpdated());
        // The ninth placeholder is the WHERE id, and binding the same id as index 1 keeps the key
        // unchanged: for an entity with id 42 the statement becomes SET id = 42, ... WHERE id =
        // 42.
        statement.bindLong(9, entity.getId());
      }
    });
  }

  // Suspends until the whole list is written on Room's write path; an empty list still opens and
  // commits a transaction but changes no row.
  @Override
  public Object upsertAll(final List<SeriesEntity> seriesList,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction makes the list all-or-nothing: if any entity fails to bind or
        // write, the exception skips setTransactionSuccessful, and endTransaction rolls back the
        // rows already upserted in this call.
        __db.beginTransaction();
        try {
          __upsertionAdapterOfSeriesEntity.upsert(seriesList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on both success and failure so the transaction is always closed; it commits only
          // if setTransactionSuccessful was reached.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes every row of the series table in one statement and transaction; the Flows returned by
  // the read methods see the table change and re-query.
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is taken before the transaction opens and given back in the outer finally,
        // so it is released even when beginTransaction or the delete throws.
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

  // Each collection runs the SELECT once, then again each time Room reports a write to the series
  // table, emitting the full list ordered by sortOrder from smallest to largest; an empty table
  // emits an empty list.
  @Override
  public Flow<List<SeriesEntity>> getAll() {
    final String _sql = "SELECT * FROM series ORDER BY sortOrder ASC";
    // The query object is acquired once per getAll call and reused by every re-run of the Callable
    // below, so it is released only in finalize, not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"series"}, new Callable<List<SeriesEntity>>() {
      @Override
      public List<SeriesEntity> call() throws Exception {
        // Called on each emission; the cursor is opened here and closed in the finally even if a
        // column lookup throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once per query rather than by position, so SELECT * maps
          // correctly whatever the table's column order; a missing column throws
          // IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          // Sizing the list from getCount avoids growth while filling, and the loop below adds
          // exactly one entity per row.
          final List<SeriesEntity> _result = new ArrayList<SeriesEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SeriesEntity _item;
            final int _tmpId;
            // id and sortOrder are read as int and lastUpdated as long, matching the types the
            // SeriesEntity constructor takes.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpCover;
            _tmpCover = _cursor.getString(_cursorIndexOfCover);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final String _tmpRating;
            _tmpRating = _cursor.getString(_cursorIndexOfRating);
            final String _tmpLastModified;
            _tmpLastModified = _cursor.getString(_cursorIndexOfLastModified);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new SeriesEntity(_tmpId,_tmpName,_tmpCover,_tmpCategoryId,_tmpRating,_tmpLastModified,_tmpSortOrder,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Runs when the garbage collector reclaims the Callable, after the Flow can no longer
      // re-query, and returns the query object to Room's pool.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the number of rows in series, counting again after each write to the table.
  @Override
  public Flow<Integer> getCount() {
    final String _sql = "SELECT COUNT(*) FROM series";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"series"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always yields one row, so an empty table still takes this branch with a count
          // of 0; the else branch only covers a cursor with no rows.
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

  // The default body receives this instance as its DAO, so the DAO methods it calls run through
  // this class inside the transaction opened here; withTransaction suspends until that body
  // finishes and commits, or rolls back if it throws.
  @Override
  public Object replaceAll(final List<SeriesEntity> series, final Continuation<? super Unit> $completion) {
    // Runs the interface's default replaceAll inside one transaction.
    return RoomDatabaseKt.withTransaction(__db, (__cont) ->
      SeriesDao.DefaultImpls.replaceAll(SeriesDao_Impl.this, series, __cont)
    , $completion);
  }

  // Emits the series whose categoryId equals the argument exactly, ordered by sortOrder, and
  // re-queries on each write to series.
  @Override
  public Flow<List<SeriesEntity>> getByCategory(final String categoryId) {
    final String _sql = "SELECT * FROM series WHERE categoryId = ? ORDER BY sortOrder ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound once, before the Flow is built, so every later re-query reuses the
    // same categoryId; another category needs a new getByCategory call.
    _statement.bindString(_argIndex, categoryId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"series"}, new Callable<List<SeriesEntity>>() {
      @Override
      public List<SeriesEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final List<SeriesEntity> _result = new ArrayList<SeriesEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SeriesEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpCover;
            _tmpCover = _cursor.getString(_cursorIndexOfCover);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final String _tmpRating;
            _tmpRating = _cursor.getString(_cursorIndexOfRating);
            final String _tmpLastModified;
            _tmpLastModified = _cursor.getString(_cursorIndexOfLastModified);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new SeriesEntity(_tmpId,_tmpName,_tmpCover,_tmpCategoryId,_tmpRating,_tmpLastModified,_tmpSortOrder,_tmpLastUpdated);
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

  // Returns at most 200 series whose name contains the query anywhere, ordered by sortOrder.
  @Override
  public Flow<List<SeriesEntity>> searchByName(final String query) {
    // SQLite concatenates the bound text between two % wildcards. For query "ar" the pattern is
    // %ar%, matching names such as "Mars" and "Start"; an empty query gives %%, matching every row
    // up to the limit. SQLite's LIKE ignores case for ASCII letters, and any % or _ in the query
    // acts as a wildcard too.
    final String _sql = "SELECT * FROM series WHERE name LIKE '%' || ? || '%' ORDER BY sortOrder ASC LIMIT 200";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, query);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"series"}, new Callable<List<SeriesEntity>>() {
      @Override
      public List<SeriesEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final List<SeriesEntity> _result = new ArrayList<SeriesEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SeriesEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpCover;
            _tmpCover = _cursor.getString(_cursorIndexOfCover);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final String _tmpRating;
            _tmpRating = _cursor.getString(_cursorIndexOfRating);
            final String _tmpLastModified;
            _tmpLastModified = _cursor.getString(_cursorIndexOfLastModified);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new SeriesEntity(_tmpId,_tmpName,_tmpCover,_tmpCategoryId,_tmpRating,_tmpLastModified,_tmpSortOrder,_tmpLastUpdated);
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

  // A one-shot read rather than a Flow: it suspends until the lookup finishes and yields the
  // entity, or null when no row has that id.
  @Override
  public Object getById(final int id, final Continuation<? super SeriesEntity> $completion) {
    final String _sql = "SELECT * FROM series WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SeriesEntity>() {
      @Override
      public SeriesEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final SeriesEntity _result;
          // Only the first row of the cursor is turned into the result.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpCover;
            _tmpCover = _cursor.getString(_cursorIndexOfCover);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final String _tmpRating;
            _tmpRating = _cursor.getString(_cursorIndexOfRating);
            final String _tmpLastModified;
            _tmpLastModified = _cursor.getString(_cursorIndexOfLastModified);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _result = new SeriesEntity(_tmpId,_tmpName,_tmpCover,_tmpCategoryId,_tmpRating,_tmpLastModified,_tmpSortOrder,_tmpLastUpdated);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike the Flow queries, this Callable runs once, so the query object is released
          // right after its single use.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Emits up to limit series with the greatest lastModified first, querying again after each write
  // to series.
  @Override
  public Flow<List<SeriesEntity>> getLatest(final int limit) {
    // lastModified is bound and read as a string, so with text values DESC compares character by
    // character: "9" comes before "10" because '9' is greater than '1'.
    final String _sql = "SELECT * FROM series ORDER BY lastModified DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // SQLite treats a negative LIMIT as no limit, so a negative argument emits every row, while
    // zero emits an empty list.
    _statement.bindLong(_argIndex, limit);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"series"}, new Callable<List<SeriesEntity>>() {
      @Override
      public List<SeriesEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final List<SeriesEntity> _result = new ArrayList<SeriesEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SeriesEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpCover;
            _tmpCover = _cursor.getString(_cursorIndexOfCover);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final String _tmpRating;
            _tmpRating = _cursor.getString(_cursorIndexOfRating);
            final String _tmpLastModified;
            _tmpLastModified = _cursor.getString(_cursorIndexOfLastModified);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _item = new SeriesEntity(_tmpId,_tmpName,_tmpCover,_tmpCategoryId,_tmpRating,_tmpLastModified,_tmpSortOrder,_tmpLastUpdated);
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

  // No type converters are listed because every column maps straight to an int, long or String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
