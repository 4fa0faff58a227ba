package com.lanrilia.player.core.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.bfo_2;
import androidx.room.dwc_2;
import androidx.room.lcm_2;
import androidx.room.wwb_2;
import androidx.room.zoeukd_2;

import biy.ulov_2;
import biy.vdb_2;

import bsq.vdok_2;

import com.lanrilia.player.core.database.entity.FavoriteEntity;

import euasg.lls_2;

import go.obltqeai_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import mzjcgj.qceiqfx_2;

/**
 * Data access for the favorites table. Each write runs its statement inside its own transaction.
 * Both list reads return the newest rows first.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoriteDao_Impl implements FavoriteDao {
  private final wwb_2 __db;

  private final zoeukd_2<FavoriteEntity> __insertionAdapterOfFavoriteEntity;

  private final bfo_2 __preparedStmtOfDelete;

  private final bfo_2 __preparedStmtOfDeleteAll;

  public FavoriteDao_Impl(@NonNull final wwb_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteEntity = new zoeukd_2<FavoriteEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means re-adding a stream that clashes on a unique key deletes the old row and
        // writes this one. Its streamType and addedAt are overwritten, which moves it to the head
        // of getAll. Bind indexes 1 to 3 follow this column list.
        return "INSERT OR REPLACE INTO `favorites` (`streamId`,`streamType`,`addedAt`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final lls_2 statement,
          @NonNull final FavoriteEntity entity) {
        statement.rehhnxfb(1, entity.getStreamId());
        statement.dwc(2, entity.getStreamType());
        statement.rehhnxfb(3, entity.getAddedAt());
      }
    };
    this.__preparedStmtOfDelete = new bfo_2(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches on streamId alone, so every favorite with that id is removed whatever its
        // streamType. An id with no row deletes nothing and still completes normally.
        final String _query = "DELETE FROM favorites WHERE streamId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new bfo_2(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM favorites";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final FavoriteEntity favorite,
      final vdok_2<? super qceiqfx_2> $completion) {
    return dwc_2.klgyny(__db, new Callable<qceiqfx_2>() {
      @Override
      @NonNull
      public qceiqfx_2 call() throws Exception {
        // The insert commits only if setTransactionSuccessful is reached. An exception from insert
        // skips that call, and endTransaction then rolls the write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfFavoriteEntity.insert(favorite);
          __db.setTransactionSuccessful();
          return qceiqfx_2.ulov;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final int streamId, final vdok_2<? super qceiqfx_2> $completion) {
    return dwc_2.klgyny(__db, new Callable<qceiqfx_2>() {
      @Override
      @NonNull
      public qceiqfx_2 call() throws Exception {
        final lls_2 _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.rehhnxfb(_argIndex, streamId);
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
          // Released in the outer finally so the statement is returned even when the delete or the
          // transaction throws.
          __preparedStmtOfDelete.release(_stmt);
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
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public obltqeai_2<List<FavoriteEntity>> getAll() {
    // Newest first. Rows with equal addedAt come back in no fixed order.
    final String _sql = "SELECT * FROM favorites ORDER BY addedAt DESC";
    final lcm_2 _statement = lcm_2.obltqeai(0, _sql);
    return dwc_2.ulov(__db, new String[] {"favorites"}, new Callable<List<FavoriteEntity>>() {
      @Override
      @NonNull
      public List<FavoriteEntity> call() throws Exception {
        final Cursor _cursor = vdb_2.ulov(__db, _statement);
        try {
          // Column positions are looked up by name once, before the loop, so the order of columns
          // in SELECT * does not matter.
          final int _cursorIndexOfStreamId = ulov_2.ulov(_cursor, "streamId");
          final int _cursorIndexOfStreamType = ulov_2.ulov(_cursor, "streamType");
          final int _cursorIndexOfAddedAt = ulov_2.ulov(_cursor, "addedAt");
          // Sized from the row count so the list does not grow while it is filled.
          final List<FavoriteEntity> _result = new ArrayList<FavoriteEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FavoriteEntity _item;
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpStreamType;
            _tmpStreamType = _cursor.getString(_cursorIndexOfStreamType);
            final long _tmpAddedAt;
            _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
            _item = new FavoriteEntity(_tmpStreamId,_tmpStreamType,_tmpAddedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The statement is built once and used by every run of call, so it is released here when
        // the callable is finalized, not after each query.
        _statement.zoeukd();
      }
    });
  }

  @Override
  public obltqeai_2<List<FavoriteEntity>> getByType(final String streamType) {
    // = never matches NULL, so rows whose streamType is NULL are never returned.
    final String _sql = "SELECT * FROM favorites WHERE streamType = ? ORDER BY addedAt DESC";
    final lcm_2 _statement = lcm_2.obltqeai(1, _sql);
    int _argIndex = 1;
    _statement.dwc(_argIndex, streamType);
    return dwc_2.ulov(__db, new String[] {"favorites"}, new Callable<List<FavoriteEntity>>() {
      @Override
      @NonNull
      public List<FavoriteEntity> call() throws Exception {
        final Cursor _cursor = vdb_2.ulov(__db, _statement);
        try {
          final int _cursorIndexOfStreamId = ulov_2.ulov(_cursor, "streamId");
          final int _cursorIndexOfStreamType = ulov_2.ulov(_cursor, "streamType");
          final int _cursorIndexOfAddedAt = ulov_2.ulov(_cursor, "addedAt");
          final List<FavoriteEntity> _result = new ArrayList<FavoriteEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FavoriteEntity _item;
            final int _tmpStreamId;
            _tmpStreamId = _cursor.getInt(_cursorIndexOfStreamId);
            final String _tmpStreamType;
            _tmpStreamType = _cursor.getString(_cursorIndexOfStreamType);
            final long _tmpAddedAt;
            _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
            _item = new FavoriteEntity(_tmpStreamId,_tmpStreamType,_tmpAddedAt);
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
  public obltqeai_2<Boolean> isFavorite(final int streamId) {
    // EXISTS always yields one row holding 0 or 1, so the else branch below is only a fallback.
    // The check ignores streamType.
    final String _sql = "SELECT EXISTS(SELECT 1 FROM favorites WHERE streamId = ?)";
    final lcm_2 _statement = lcm_2.obltqeai(1, _sql);
    int _argIndex = 1;
    _statement.rehhnxfb(_argIndex, streamId);
    return dwc_2.ulov(__db, new String[] {"favorites"}, new Callable<Boolean>() {
      @Override
      @NonNull
      public Boolean call() throws Exception {
        final Cursor _cursor = vdb_2.ulov(__db, _statement);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp != 0;
          } else {
            _result = false;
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
