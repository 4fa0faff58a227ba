/*
 * Implements category storage over the categories table. Writes go through an upsert adapter or a
 * reusable DELETE statement, each inside its own transaction. Reads map SELECT * rows into
 * CategoryEntity objects by column name. The write methods and the one-shot read suspend through
 * CoroutinesRoom.execute, while getByType returns a Flow that reruns its query whenever categories
 * changes. replaceByType runs the interface's default body inside a Room transaction, so whatever
 * that body does through this DAO commits together or not at all.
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

import com.lanrilia.player.core.database.entity.CategoryEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class CategoryDao_Impl implements CategoryDao {
  private final RoomDatabase __db;

  /**
   * Tries the INSERT for each entity and, when it hits a uniqueness conflict, runs the UPDATE
   * instead, so an existing id is overwritten rather than rejected.
   */
  private final EntityUpsertionAdapter<CategoryEntity> __upsertionAdapterOfCategoryEntity;

  /**
   * One compiled DELETE reused across calls. Each acquire is paired with a release, so callers
   * never keep the statement past their own call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByType;

  public CategoryDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__upsertionAdapterOfCategoryEntity = new EntityUpsertionAdapter<CategoryEntity>(new EntityInsertionAdapter<CategoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT INTO `categories` (`id`,`name`,`parentId`,`type`,`icon`,`num`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final CategoryEntity entity) {
        // Positions 1 to 6 follow the INSERT column list. parentId and num go through bindLong and
        // the other columns through bindString, so a column that moves must keep its own call.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindLong(3, entity.getParentId());
        statement.bindString(4, entity.getType());
        statement.bindString(5, entity.getIcon());
        statement.bindLong(6, entity.getNum());
      }
    }, new EntityDeletionOrUpdateAdapter<CategoryEntity>(__db) {
      @Override
      public String createQuery() {
        // Binds seven values: the six new column values, then the old id for the WHERE clause, so
        // an upsert that finds an existing id rewrites every column of that row.
        return "UPDATE `categories` SET `id` = ?,`name` = ?,`parentId` = ?,`type` = ?,`icon` = ?,`num` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final CategoryEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindLong(3, entity.getParentId());
        statement.bindString(4, entity.getType());
        statement.bindString(5, entity.getIcon());
        statement.bindLong(6, entity.getNum());
        // Position 7 feeds WHERE id = ?. Because it is the same id as position 1, the row key
        // never changes through this update.
        statement.bindString(7, entity.getId());
      }
    });
    this.__preparedStmtOfDeleteByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM categories WHERE type = ?";
        return _query;
      }
    };
  }

  @Override
  public Object upsertAll(final List<CategoryEntity> categories,
      final Continuation<? super Unit> pos) {
    // true runs the callable on Room's transaction executor, keeping this write off the caller's
    // thread and in line with other writes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Wrapping the whole list means a failure on one entity rolls back every row already
        // written in this call. An empty list commits nothing.
        __db.beginTransaction();
        try {
          __upsertionAdapterOfCategoryEntity.upsert(categories);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, pos);
  }

  @Override
  public Object deleteByType(final String type,
      final Continuation<? super Unit> pos) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // This acquire is matched by the release in the outer finally, which runs even if the
        // delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByType.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, type);
        try {
          __db.beginTransaction();
          try {
            // Removes every category of the given type. Matching zero rows is not an error and
            // still commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByType.release(_stmt);
        }
      }
    }, pos);
  }

  @Override
  public Object replaceByType(final String type, final List<CategoryEntity> categories,
      final Continuation<? super Unit> pos) {
    // withTransaction suspends until the default body finishes. If that body throws, Room rolls
    // back, so no partial replacement is left.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> CategoryDao.DefaultImpls.replaceByType(CategoryDao_Impl.this, type, categories, __cont), pos);
  }

  @Override
  public Flow<List<CategoryEntity>> getByType(final String type) {
    final String _sql = "SELECT * FROM categories WHERE type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, type);
    // The table array names what to watch: any write to categories, even for another type,
    // triggers a fresh query and a new list emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"categories"}, new Callable<List<CategoryEntity>>() {
      @Override
      public List<CategoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name because SELECT * gives no fixed order. A missing column
          // throws instead of reading the wrong one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
          // getCount sizes the list up front. No matching rows yields an empty list, never null.
          final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CategoryEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpParentId;
            _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            final int _tmpNum;
            _tmpNum = _cursor.getInt(_cursorIndexOfNum);
            _item = new CategoryEntity(_tmpId,_tmpName,_tmpParentId,_tmpType,_tmpIcon,_tmpNum);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is released only when this callable is collected. Releasing it in a finally
      // block, as getByTypeList does, would free a query that the Flow still reruns.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getByTypeList(final String type,
      final Continuation<? super List<CategoryEntity>> pos) {
    final String _sql = "SELECT * FROM categories WHERE type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, type);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false makes this a plain read, which returns one snapshot list and does not watch for later
    // changes.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CategoryEntity>>() {
      @Override
      public List<CategoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
          final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CategoryEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpParentId;
            _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            final int _tmpNum;
            _tmpNum = _cursor.getInt(_cursorIndexOfNum);
            _item = new CategoryEntity(_tmpId,_tmpName,_tmpParentId,_tmpType,_tmpIcon,_tmpNum);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released here because the query runs once. Putting it in the same finally as the
          // cursor returns it even when mapping throws.
          _statement.release();
        }
      }
    }, pos);
  }

  /**
   * Empty because every column maps straight to a String or an int.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
