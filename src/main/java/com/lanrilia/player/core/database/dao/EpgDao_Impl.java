/*
 * Stores programme guide entries in epg_entries and reads them back per channel. Entries are
 * upserted in one transaction per call. They are pruned by end time or wiped through two reusable
 * DELETE statements, and a Flow re-queries them whenever epg_entries changes. Every column is
 * bound and read as text, so start and end are compared and sorted as strings by SQLite. The
 * constructor builds the adapter and statements once, and each method borrows them for a single
 * call.
 */
package com.lanrilia.player.core.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;

import com.lanrilia.player.core.database.entity.EpgEntryEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class EpgDao_Impl implements EpgDao {
  private final RoomDatabase __db;

  /**
   * Inserts each entry and falls back to the UPDATE when the insert breaks a uniqueness
   * constraint, so a stored entry is rewritten instead of duplicated.
   */
  private final EntityUpsertionAdapter<EpgEntryEntity> __upsertionAdapterOfEpgEntryEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public EpgDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__upsertionAdapterOfEpgEntryEntity = new EntityUpsertionAdapter<EpgEntryEntity>(new EntityInsertionAdapter<EpgEntryEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT INTO `epg_entries` (`id`,`epgId`,`title`,`lang`,`start`,`end`,`description`,`channelId`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final EpgEntryEntity entity) {
        // All eight values go in with bindString, in INSERT column order, so start and end are
        // stored as text.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getEpgId());
        statement.bindString(3, entity.getTitle());
        statement.bindString(4, entity.getLang());
        statement.bindString(5, entity.getStart());
        statement.bindString(6, entity.getEnd());
        statement.bindString(7, entity.getDescription());
        statement.bindString(8, entity.getChannelId());
      }
    }, new EntityDeletionOrUpdateAdapter<EpgEntryEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on both id and channelId, so an upsert rewrites only the stored row
        // with that exact pair.
        return "UPDATE `epg_entries` SET `id` = ?,`epgId` = ?,`title` = ?,`lang` = ?,`start` = ?,`end` = ?,`description` = ?,`channelId` = ? WHERE `id` = ? AND `channelId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final EpgEntryEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getEpgId());
        statement.bindString(3, entity.getTitle());
        statement.bindString(4, entity.getLang());
        statement.bindString(5, entity.getStart());
        statement.bindString(6, entity.getEnd());
        statement.bindString(7, entity.getDescription());
        statement.bindString(8, entity.getChannelId());
        // Positions 9 and 10 repeat id and channelId for the WHERE clause. They must stay in this
        // order to line up with id = ? AND channelId = ?.
        statement.bindString(9, entity.getId());
        statement.bindString(10, entity.getChannelId());
      }
    });
    this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // end is text, so < compares strings. An entry goes only when its end sorts before
        // endBefore: '0930' < '1000', but '930' > '1000'. Both sides therefore need the same
        // fixed-width format.
        final String _query = "DELETE FROM epg_entries WHERE end < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so this clears every entry for every channel.
        final String _query = "DELETE FROM epg_entries";
        return _query;
      }
    };
  }

  @Override
  public Object upsertAll(final List<EpgEntryEntity> entries,
      final Continuation<? super Unit> pos) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // One transaction per list keeps the write atomic. If any entry fails, none of the list is
        // kept.
        __db.beginTransaction();
        try {
          __upsertionAdapterOfEpgEntryEntity.upsert(entries);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, pos);
  }

  @Override
  public Object deleteOlderThan(final String endBefore,
      final Continuation<? super Unit> pos) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is returned in the outer finally after the transaction ends, whether it
        // committed or rolled back.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlderThan.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, endBefore);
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
          __preparedStmtOfDeleteOlderThan.release(_stmt);
        }
      }
    }, pos);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> pos) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of deleted rows, which is dropped here, so
            // callers get only Unit.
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
    }, pos);
  }

  @Override
  public Flow<List<EpgEntryEntity>> getByChannelId(final String channelId) {
    // ORDER BY start sorts the text values, so the list is in time order only when every start
    // uses the same sortable format.
    final String _sql = "SELECT * FROM epg_entries WHERE channelId = ? ORDER BY start ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, channelId);
    // Any write to epg_entries, for any channel and including both deletes above, makes this Flow
    // rerun the query and emit a new list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"epg_entries"}, new Callable<List<EpgEntryEntity>>() {
      @Override
      public List<EpgEntryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once per run. A renamed or missing column throws
          // here rather than mixing up fields.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEpgId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          // Pre-sized from the row count. A channel with no entries gives an empty list.
          final List<EpgEntryEntity> _result = new ArrayList<EpgEntryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EpgEntryEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpEpgId;
            _tmpEpgId = _cursor.getString(_cursorIndexOfEpgId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpLang;
            _tmpLang = _cursor.getString(_cursorIndexOfLang);
            final String _tmpStart;
            _tmpStart = _cursor.getString(_cursorIndexOfStart);
            final String _tmpEnd;
            _tmpEnd = _cursor.getString(_cursorIndexOfEnd);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpChannelId;
            _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            _item = new EpgEntryEntity(_tmpId,_tmpEpgId,_tmpTitle,_tmpLang,_tmpStart,_tmpEnd,_tmpDescription,_tmpChannelId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releasing only on collection keeps the bound query alive while the Flow may still rerun
      // it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Empty because every column is read and written as a plain String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
