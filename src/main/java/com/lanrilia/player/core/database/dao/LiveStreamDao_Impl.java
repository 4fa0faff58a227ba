package com.lanrilia.player.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.bfo_2;
import androidx.room.dwc_2;
import androidx.room.hrjrbb_2;
import androidx.room.ivio_2;
import androidx.room.lcm_2;
import androidx.room.sufukrvb_2;
import androidx.room.wwb_2;
import androidx.room.zoeukd_2;

import biy.ulov_2;
import biy.vdb_2;

import bsq.vdok_2;

import com.lanrilia.player.core.database.entity.LiveStreamEntity;

import euasg.lls_2;

import go.obltqeai_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import mzjcgj.qceiqfx_2;

/**
 * Data access for the live_streams table. Writes wrap their statements in a transaction, and every
 * list read is ordered by sortOrder ascending.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LiveStreamDao_Impl implements LiveStreamDao {
  private final wwb_2 __db;

  private final bfo_2 __preparedStmtOfDeleteAll;

  private final ivio_2<LiveStreamEntity> __upsertionAdapterOfLiveStreamEntity;

  public LiveStreamDao_Impl(@NonNull final wwb_2 __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteAll = new bfo_2(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM live_streams";
        return _query;
      }
    };
    // Insert and update halves of the upsert. Both bind columns 1 to 8 in the order of their
    // column lists, so adding or moving a column means changing both queries and both bind methods
    // together.
    this.__upsertionAdapterOfLiveStreamEntity = new ivio_2<LiveStreamEntity>(new zoeukd_2<LiveStreamEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no conflict clause, so an existing id makes this insert fail rather than
        // silently delete and rewrite the row as INSERT OR REPLACE would.
        return "INSERT INTO `live_streams` (`id`,`name`,`streamIcon`,`epgChannelId`,`categoryId`,`isAdult`,`sortOrder`,`lastUpdated`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final lls_2 statement,
          @NonNull final LiveStreamEntity entity) {
        statement.rehhnxfb(1, entity.getId());
        statement.dwc(2, entity.getName());
        statement.dwc(3, entity.getStreamIcon());
        statement.dwc(4, entity.getEpgChannelId());
        statement.dwc(5, entity.getCategoryId());
        // isAdult is stored as 1 or 0. The reads below turn any non-zero value back into true.
        final int _tmp = entity.isAdult() ? 1 : 0;
        statement.rehhnxfb(6, _tmp);
        statement.rehhnxfb(7, entity.getSortOrder());
        statement.rehhnxfb(8, entity.getLastUpdated());
      }
    }, new hrjrbb_2<LiveStreamEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE `live_streams` SET `id` = ?,`name` = ?,`streamIcon` = ?,`epgChannelId` = ?,`categoryId` = ?,`isAdult` = ?,`sortOrder` = ?,`lastUpdated` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final lls_2 statement,
          @NonNull final LiveStreamEntity entity) {
        statement.rehhnxfb(1, entity.getId());
        statement.dwc(2, entity.getName());
        statement.dwc(3, entity.getStreamIcon());
        statement.dwc(4, entity.getEpgChannelId());
        statement.dwc(5, entity.getCategoryId());
        final int _tmp = entity.isAdult() ? 1 : 0;
        statement.rehhnxfb(6, _tmp);
        statement.rehhnxfb(7, entity.getSortOrder());
        statement.rehhnxfb(8, entity.getLastUpdated());
        // Index 9 fills the WHERE clause. Index 1 writes the same id back, so the key of the
        // matched row never changes.
        statement.rehhnxfb(9, entity.getId());
      }
    });
  }

  @Override
  public Object upsertAll(final List<LiveStreamEntity> streams,
      final vdok_2<? super qceiqfx_2> $completion) {
    return dwc_2.klgyny(__db, new Callable<qceiqfx_2>() {
      @Override
      @NonNull
      public qceiqfx_2 call() throws Exception {
        // The whole list is written in one transaction. If any row throws,
        // setTransactionSuccessful is skipped and none of the list is kept.
        __db.beginTransaction();
        try {
          __upsertionAdapterOfLiveStreamEntity.ulov(streams);
          __db.setTransactionSuccessful();
          return qceiqfx_2.ulov;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final vdok_2<? super qceiqfx_2> $completion) {
    return dwc_2.klgyny(__db, new Callable<qceiqfx_2>() {
      @Override
      @NonNull
      public qceiqfx_2 call() throws Exception {
        final lls_2 _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.ptrflnk();
            __db.setTransactionSuccessful();
            return qceiqfx_2.ulov;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Released in the outer finally so the statement is returned even if the delete or the
          // transaction throws.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public obltqeai_2<List<LiveStreamEntity>> getAll() {
    // Rows with equal sortOrder come back in no fixed order.
    final String _sql = "SELECT * FROM live_streams ORDER BY sortOrder ASC";
    final lcm_2 _statement = lcm_2.obltqeai(0, _sql);
    return dwc_2.ulov(__db, new String[] {"live_streams"}, new Callable<List<LiveStreamEntity>>() {
      @Override
      @NonNull
      public List<LiveStreamEntity> call() throws Exception {
        final Cursor _cursor = vdb_2.ulov(__db, _statement);
        try {
          // Positions are resolved by name once, before the loop, so the order of columns in
          // SELECT * does not matter.
          final int _cursorIndexOfId = ulov_2.ulov(_cursor, "id");
          final int _cursorIndexOfName = ulov_2.ulov(_cursor, "name");
          final int _cursorIndexOfStreamIcon = ulov_2.ulov(_cursor, "streamIcon");
          final int _cursorIndexOfEpgChannelId = ulov_2.ulov(_cursor, "epgChannelId");
          final int _cursorIndexOfCategoryId = ulov_2.ulov(_cursor, "categoryId");
          final int _cursorIndexOfIsAdult = ulov_2.ulov(_cursor, "isAdult");
          final int _cursorIndexOfSortOrder = ulov_2.ulov(_cursor, "sortOrder");
          final int _cursorIndexOfLastUpdated = ulov_2.ulov(_cursor, "lastUpdated");
          // Sized from the row count so the list does not grow while it is filled.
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
        // The same _statement serves every run of call, so it is released only when this callable
        // is finalized.
        _statement.zoeukd();
      }
    });
  }

  @Override
  public obltqeai_2<List<LiveStreamEntity>> getByCategory(final String categoryId) {
    // = never matches NULL, so rows whose categoryId is NULL are never returned by this query.
    final String _sql = "SELECT * FROM live_streams WHERE categoryId = ? ORDER BY sortOrder ASC";
    final lcm_2 _statement = lcm_2.obltqeai(1, _sql);
    int _argIndex = 1;
    _statement.dwc(_argIndex, categoryId);
    return dwc_2.ulov(__db, new String[] {"live_streams"}, new Callable<List<LiveStreamEntity>>() {
      @Override
      @NonNull
      public List<LiveStreamEntity> call() throws Exception {
        final Cursor _cursor = vdb_2.ulov(__db, _statement);
        try {
          final int _cursorIndexOfId = ulov_2.ulov(_cursor, "id");
          final int _cursorIndexOfName = ulov_2.ulov(_cursor, "name");
          final int _cursorIndexOfStreamIcon = ulov_2.ulov(_cursor, "streamIcon");
          final int _cursorIndexOfEpgChannelId = ulov_2.ulov(_cursor, "epgChannelId");
          final int _cursorIndexOfCategoryId = ulov_2.ulov(_cursor, "categoryId");
          final int _cursorIndexOfIsAdult = ulov_2.ulov(_cursor, "isAdult");
          final int _cursorIndexOfSortOrder = ulov_2.ulov(_cursor, "sortOrder");
          final int _cursorIndexOfLastUpdated = ulov_2.ulov(_cursor, "lastUpdated");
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
        _statement.zoeukd();
      }
    });
  }

  @Override
  public Object getById(final int id,
      final vdok_2<? super LiveStreamEntity> $completion) {
    final String _sql = "SELECT * FROM live_streams WHERE id = ?";
    final lcm_2 _statement = lcm_2.obltqeai(1, _sql);
    int _argIndex = 1;
    _statement.rehhnxfb(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return dwc_2.vdb(__db, _cancellationSignal, new Callable<LiveStreamEntity>() {
      @Override
      @Nullable
      public LiveStreamEntity call() throws Exception {
        final Cursor _cursor = vdb_2.ulov(__db, _statement);
        try {
          final int _cursorIndexOfId = ulov_2.ulov(_cursor, "id");
          final int _cursorIndexOfName = ulov_2.ulov(_cursor, "name");
          final int _cursorIndexOfStreamIcon = ulov_2.ulov(_cursor, "streamIcon");
          final int _cursorIndexOfEpgChannelId = ulov_2.ulov(_cursor, "epgChannelId");
          final int _cursorIndexOfCategoryId = ulov_2.ulov(_cursor, "categoryId");
          final int _cursorIndexOfIsAdult = ulov_2.ulov(_cursor, "isAdult");
          final int _cursorIndexOfSortOrder = ulov_2.ulov(_cursor, "sortOrder");
          final int _cursorIndexOfLastUpdated = ulov_2.ulov(_cursor, "lastUpdated");
          final LiveStreamEntity _result;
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
            // An id with no row gives null rather than an exception.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This statement serves a single call, so it is released as soon as the cursor closes.
          // The observable queries instead release theirs in finalize.
          _statement.zoeukd();
        }
      }
    }, $completion);
  }

  @Override
  public obltqeai_2<List<LiveStreamEntity>> searchByName(final String query) {
    // Substring match. For example, "news" becomes the pattern %news%, which SQLite LIKE matches
    // case-insensitively for ASCII, so a name like "World News" is found. An empty query matches
    // every non-null name, and a % or _ inside the query acts as a wildcard.
    final String _sql = "SELECT * FROM live_streams WHERE name LIKE '%' || ? || '%' ORDER BY sortOrder ASC";
    final lcm_2 _statement = lcm_2.obltqeai(1, _sql);
    int _argIndex = 1;
    _statement.dwc(_argIndex, query);
    return dwc_2.ulov(__db, new String[] {"live_streams"}, new Callable<List<LiveStreamEntity>>() {
      @Override
      @NonNull
      public List<LiveStreamEntity> call() throws Exception {
        final Cursor _cursor = vdb_2.ulov(__db, _statement);
        try {
          final int _cursorIndexOfId = ulov_2.ulov(_cursor, "id");
          final int _cursorIndexOfName = ulov_2.ulov(_cursor, "name");
          final int _cursorIndexOfStreamIcon = ulov_2.ulov(_cursor, "streamIcon");
          final int _cursorIndexOfEpgChannelId = ulov_2.ulov(_cursor, "epgChannelId");
          final int _cursorIndexOfCategoryId = ulov_2.ulov(_cursor, "categoryId");
          final int _cursorIndexOfIsAdult = ulov_2.ulov(_cursor, "isAdult");
          final int _cursorIndexOfSortOrder = ulov_2.ulov(_cursor, "sortOrder");
          final int _cursorIndexOfLastUpdated = ulov_2.ulov(_cursor, "lastUpdated");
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
        _statement.zoeukd();
      }
    });
  }

  @Override
  public obltqeai_2<Integer> getCount() {
    final String _sql = "SELECT COUNT(*) FROM live_streams";
    final lcm_2 _statement = lcm_2.obltqeai(0, _sql);
    return dwc_2.ulov(__db, new String[] {"live_streams"}, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = vdb_2.ulov(__db, _statement);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            // COUNT(*) without GROUP BY always returns exactly one row, so the 0 in the else
            // branch is only a fallback.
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
        _statement.zoeukd();
      }
    });
  }

  // The default body gets this instance as its receiver, so the DAO calls it makes go through the
  // methods of this class.
  @Override
  public Object replaceAll(final List<LiveStreamEntity> streams,
      final vdok_2<? super qceiqfx_2> $completion) {
    // Runs the interface's default replaceAll inside a database transaction.
    return sufukrvb_2.ulov(__db, (__cont) -> LiveStreamDao.DefaultImpls.replaceAll(LiveStreamDao_Impl.this, streams, __cont), $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
