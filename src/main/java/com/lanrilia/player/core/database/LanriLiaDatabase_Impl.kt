/*
 * Builds and opens the app's Room database at schema version 5, with six tables for categories,
 * live streams, VOD streams, series, EPG entries and favorites. createOpenHelper gives Room a
 * delegate that creates or drops those tables, removes certain triggers before a migration, and on
 * open compares each table's real layout with the expected one. onOpen then keeps the opened
 * database and starts the invalidation tracker, which watches the same six tables. clearAllTables
 * empties all six in one transaction and then compacts the file. Each DAO getter builds its
 * implementation on first use and caches it in a volatile field that all callers share.
 */
package com.lanrilia.player.core.database

import android.content.Context
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.lanrilia.player.core.database.dao.CategoryDao
import com.lanrilia.player.core.database.dao.CategoryDao_Impl
import com.lanrilia.player.core.database.dao.EpgDao
import com.lanrilia.player.core.database.dao.EpgDao_Impl
import com.lanrilia.player.core.database.dao.FavoriteDao
import com.lanrilia.player.core.database.dao.FavoriteDao_Impl
import com.lanrilia.player.core.database.dao.LiveStreamDao
import com.lanrilia.player.core.database.dao.LiveStreamDao_Impl
import com.lanrilia.player.core.database.dao.SeriesDao
import com.lanrilia.player.core.database.dao.SeriesDao_Impl
import com.lanrilia.player.core.database.dao.VodStreamDao
import com.lanrilia.player.core.database.dao.VodStreamDao_Impl

/**
 * Fills in the hooks Room calls on LanriLiaDatabase: the open helper, the invalidation tracker,
 * table clearing, converter and migration lookups, and the six DAO getters. The unchecked-cast and
 * deprecation warnings are silenced for the whole class.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class LanriLiaDatabase_Impl : LanriLiaDatabase() {
  @Volatile
  private var _categoryDao: CategoryDao? = null

  @Volatile
  private var _liveStreamDao: LiveStreamDao? = null

  @Volatile
  private var _vodStreamDao: VodStreamDao? = null

  @Volatile
  private var _seriesDao: SeriesDao? = null

  @Volatile
  private var _epgDao: EpgDao? = null

  @Volatile
  private var _favoriteDao: FavoriteDao? = null

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Version 5 is the number Room compares with the version stored in the file to decide whether
    // to create, migrate or just open. The delegate supplies each of those steps.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(5) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // Every column is NOT NULL, so each entity field needs a value. IF NOT EXISTS keeps a
        // rerun from failing on tables that are already there.
        db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `parentId` INTEGER NOT NULL, `type` TEXT NOT NULL, `icon` TEXT NOT NULL, `num` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_categories_type` ON `categories` (`type`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `live_streams` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `streamIcon` TEXT NOT NULL, `epgChannelId` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `isAdult` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_live_streams_categoryId` ON `live_streams` (`categoryId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_live_streams_name` ON `live_streams` (`name`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `vod_streams` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `streamIcon` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `rating` TEXT NOT NULL, `added` TEXT NOT NULL, `containerExtension` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_vod_streams_categoryId` ON `vod_streams` (`categoryId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_vod_streams_name` ON `vod_streams` (`name`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `series` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `cover` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `rating` TEXT NOT NULL, `lastModified` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_series_categoryId` ON `series` (`categoryId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_series_name` ON `series` (`name`)")
        // The key spans id and channelId, so the same id may repeat across channels but not within
        // one channel. No secondary index is created for this table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `epg_entries` (`id` TEXT NOT NULL, `epgId` TEXT NOT NULL, `title` TEXT NOT NULL, `lang` TEXT NOT NULL, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `description` TEXT NOT NULL, `channelId` TEXT NOT NULL, PRIMARY KEY(`id`, `channelId`))")
        // Keyed on streamId alone, so there is at most one row per streamId, whatever streamType
        // holds.
        db.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`streamId` INTEGER NOT NULL, `streamType` TEXT NOT NULL, `addedAt` INTEGER NOT NULL, PRIMARY KEY(`streamId`))")
        // Room reads the stored hash back on later opens and compares it with the hash passed to
        // RoomOpenHelper at the end of createOpenHelper, so both strings must stay equal.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3f59acd99e01748619535740f84a25f1')")
      }

      // Used when Room wipes the schema instead of migrating. It drops the six tables in the order
      // they were created and leaves room_master_table in place.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `categories`")
        db.execSQL("DROP TABLE IF EXISTS `live_streams`")
        db.execSQL("DROP TABLE IF EXISTS `vod_streams`")
        db.execSQL("DROP TABLE IF EXISTS `series`")
        db.execSQL("DROP TABLE IF EXISTS `epg_entries`")
        db.execSQL("DROP TABLE IF EXISTS `favorites`")
        // The field is read once into a local. A null list means no callbacks were registered, and
        // the loop is skipped; onCreate and onOpen below do the same.
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      // Runs once the tables exist in a newly created file, so each registered callback sees the
      // full schema.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // mDatabase is set first so that the invalidation tracker and the callbacks that follow
        // work on this open connection.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Drop leftover FTS content sync triggers before migrating.
        val triggerNames = buildList<String> {
          // All trigger names are collected and the cursor is closed before any trigger is
          // dropped. This way sqlite_master is not changed while it is still being read.
          db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cursor ->
            while (cursor.moveToNext()) {
              add(cursor.getString(0))
            }
          }
        }
        for (triggerName in triggerNames) {
          // Only names with this prefix are dropped. For example,
          // room_fts_content_sync_a_BEFORE_UPDATE goes, while a trigger named audit_insert stays.
          if (triggerName.startsWith("room_fts_content_sync_")) {
            db.execSQL("DROP TRIGGER IF EXISTS $triggerName")
          }
        }
      }

      // Nothing needs restoring after a migration, so this hook does no work.
      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Checks the six tables in a fixed order and returns the first mismatch as invalid. The
      // message names the table and its entity and shows the expected and found layouts. The
      // result is valid only when all six match.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // The map's capacity equals the table's column count, 6 here. Each later table sizes its
        // map and index set the same way.
        val _columnsCategories: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
        // The number after notNull mirrors the column's place in the PRIMARY KEY clause, or 0 when it is
        // not part of the key. For epg_entries that gives id 1 and channelId 2.
        _columnsCategories.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        // Each column is expected to be NOT NULL with no default value, matching the CREATE TABLE
        // statement above.
        _columnsCategories.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsCategories.put("parentId", TableInfo.Column("parentId", "INTEGER", true, 0, null, 1))
        _columnsCategories.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsCategories.put("icon", TableInfo.Column("icon", "TEXT", true, 0, null, 1))
        _columnsCategories.put("num", TableInfo.Column("num", "INTEGER", true, 0, null, 1))
        val _foreignKeysCategories: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>()
        val _indicesCategories: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        // A non-unique, single-column, ascending index. Its name and column must match the CREATE
        // INDEX statement, or the comparison below fails.
        _indicesCategories.add(TableInfo.Index("index_categories_type", false, listOf<String>("type"), listOf<String>("ASC")))
        val _infoCategories: TableInfo = TableInfo("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories)
        // TableInfo.read collects the file's actual columns, foreign keys and indices for this
        // table, and equals then compares them with the expected description.
        val _existingCategories: TableInfo? = TableInfo.read(db, "categories")
        // A mismatch returns at once, so the tables after this one are not checked until it
        // matches.
        if (!_infoCategories.equals(_existingCategories)) {
          return RoomOpenHelper.ValidationResult(false, """
              |categories(com.lanrilia.player.core.database.entity.CategoryEntity).
              | Expected:
              |""".trimMargin() + _infoCategories + """
              |
              | Found:
              |""".trimMargin() + _existingCategories)
        }
        // live_streams expects an integer id key, eight columns and two indices, on categoryId and
        // on name, all mirroring its CREATE statements.
        val _columnsLiveStreams: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(8)
        _columnsLiveStreams.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsLiveStreams.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsLiveStreams.put("streamIcon", TableInfo.Column("streamIcon", "TEXT", true, 0, null, 1))
        _columnsLiveStreams.put("epgChannelId", TableInfo.Column("epgChannelId", "TEXT", true, 0, null, 1))
        _columnsLiveStreams.put("categoryId", TableInfo.Column("categoryId", "TEXT", true, 0, null, 1))
        _columnsLiveStreams.put("isAdult", TableInfo.Column("isAdult", "INTEGER", true, 0, null, 1))
        _columnsLiveStreams.put("sortOrder", TableInfo.Column("sortOrder", "INTEGER", true, 0, null, 1))
        _columnsLiveStreams.put("lastUpdated", TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, 1))
        val _foreignKeysLiveStreams: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>()
        val _indicesLiveStreams: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(2)
        _indicesLiveStreams.add(TableInfo.Index("index_live_streams_categoryId", false, listOf<String>("categoryId"),
            listOf<String>("ASC")))
        _indicesLiveStreams.add(TableInfo.Index("index_live_streams_name", false, listOf<String>("name"), listOf<String>("ASC")))
        val _infoLiveStreams: TableInfo = TableInfo("live_streams", _columnsLiveStreams, _foreignKeysLiveStreams,
            _indicesLiveStreams)
        val _existingLiveStreams: TableInfo? = TableInfo.read(db, "live_streams")
        if (!_infoLiveStreams.equals(_existingLiveStreams)) {
          return RoomOpenHelper.ValidationResult(false, """
              |live_streams(com.lanrilia.player.core.database.entity.LiveStreamEntity).
              | Expected:
              |""".trimMargin() + _infoLiveStreams + """
              |
              | Found:
              |""".trimMargin() + _existingLiveStreams)
        }
        // vod_streams has nine columns, one more than live_streams, so its map starts with
        // capacity 9.
        val _columnsVodStreams: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(9)
        _columnsVodStreams.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsVodStreams.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsVodStreams.put("streamIcon", TableInfo.Column("streamIcon", "TEXT", true, 0, null, 1))
        _columnsVodStreams.put("categoryId", TableInfo.Column("categoryId", "TEXT", true, 0, null, 1))
        _columnsVodStreams.put("rating", TableInfo.Column("rating", "TEXT", true, 0, null, 1))
        _columnsVodStreams.put("added", TableInfo.Column("added", "TEXT", true, 0, null, 1))
        _columnsVodStreams.put("containerExtension", TableInfo.Column("containerExtension", "TEXT", true, 0, null,
            1))
        _columnsVodStreams.put("sortOrder", TableInfo.Column("sortOrder", "INTEGER", true, 0, null, 1))
        _columnsVodStreams.put("lastUpdated", TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, 1))
        val _foreignKeysVodStreams: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>()
        val _indicesVodStreams: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(2)
        _indicesVodStreams.add(TableInfo.Index("index_vod_streams_categoryId", false, listOf<String>("categoryId"),
            listOf<String>("ASC")))
        _indicesVodStreams.add(TableInfo.Index("index_vod_streams_name", false, listOf<String>("name"), listOf<String>("ASC")))
        val _infoVodStreams: TableInfo = TableInfo("vod_streams", _columnsVodStreams, _foreignKeysVodStreams,
            _indicesVodStreams)
        val _existingVodStreams: TableInfo? = TableInfo.read(db, "vod_streams")
        if (!_infoVodStreams.equals(_existingVodStreams)) {
          return RoomOpenHelper.ValidationResult(false, """
              |vod_streams(com.lanrilia.player.core.database.entity.VodStreamEntity).
              | Expected:
              |""".trimMargin() + _infoVodStreams + """
              |
              | Found:
              |""".trimMargin() + _existingVodStreams)
        }
        // series mirrors its CREATE statement: integer id key, eight columns, and indices on
        // categoryId and name.
        val _columnsSeries: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(8)
        _columnsSeries.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsSeries.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsSeries.put("cover", TableInfo.Column("cover", "TEXT", true, 0, null, 1))
        _columnsSeries.put("categoryId", TableInfo.Column("categoryId", "TEXT", true, 0, null, 1))
        _columnsSeries.put("rating", TableInfo.Column("rating", "TEXT", true, 0, null, 1))
        _columnsSeries.put("lastModified", TableInfo.Column("lastModified", "TEXT", true, 0, null, 1))
        _columnsSeries.put("sortOrder", TableInfo.Column("sortOrder", "INTEGER", true, 0, null, 1))
        _columnsSeries.put("lastUpdated", TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, 1))
        val _foreignKeysSeries: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>()
        val _indicesSeries: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(2)
        _indicesSeries.add(TableInfo.Index("index_series_categoryId", false, listOf<String>("categoryId"),
            listOf<String>("ASC")))
        _indicesSeries.add(TableInfo.Index("index_series_name", false, listOf<String>("name"), listOf<String>("ASC")))
        val _infoSeries: TableInfo = TableInfo("series", _columnsSeries, _foreignKeysSeries, _indicesSeries)
        val _existingSeries: TableInfo? = TableInfo.read(db, "series")
        if (!_infoSeries.equals(_existingSeries)) {
          return RoomOpenHelper.ValidationResult(false, """
              |series(com.lanrilia.player.core.database.entity.SeriesEntity).
              | Expected:
              |""".trimMargin() + _infoSeries + """
              |
              | Found:
              |""".trimMargin() + _existingSeries)
        }
        // No index is expected for epg_entries, matching its CREATE statement, which builds none.
        val _columnsEpgEntries: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(8)
        _columnsEpgEntries.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsEpgEntries.put("epgId", TableInfo.Column("epgId", "TEXT", true, 0, null, 1))
        _columnsEpgEntries.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsEpgEntries.put("lang", TableInfo.Column("lang", "TEXT", true, 0, null, 1))
        _columnsEpgEntries.put("start", TableInfo.Column("start", "TEXT", true, 0, null, 1))
        _columnsEpgEntries.put("end", TableInfo.Column("end", "TEXT", true, 0, null, 1))
        _columnsEpgEntries.put("description", TableInfo.Column("description", "TEXT", true, 0, null, 1))
        _columnsEpgEntries.put("channelId", TableInfo.Column("channelId", "TEXT", true, 2, null, 1))
        val _foreignKeysEpgEntries: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>()
        val _indicesEpgEntries: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>()
        val _infoEpgEntries: TableInfo = TableInfo("epg_entries", _columnsEpgEntries, _foreignKeysEpgEntries,
            _indicesEpgEntries)
        val _existingEpgEntries: TableInfo? = TableInfo.read(db, "epg_entries")
        if (!_infoEpgEntries.equals(_existingEpgEntries)) {
          return RoomOpenHelper.ValidationResult(false, """
              |epg_entries(com.lanrilia.player.core.database.entity.EpgEntryEntity).
              | Expected:
              |""".trimMargin() + _infoEpgEntries + """
              |
              | Found:
              |""".trimMargin() + _existingEpgEntries)
        }
        // favorites has three columns and no indices, with streamId as the only key column.
        val _columnsFavorites: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsFavorites.put("streamId", TableInfo.Column("streamId", "INTEGER", true, 1, null, 1))
        _columnsFavorites.put("streamType", TableInfo.Column("streamType", "TEXT", true, 0, null, 1))
        _columnsFavorites.put("addedAt", TableInfo.Column("addedAt", "INTEGER", true, 0, null, 1))
        val _foreignKeysFavorites: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>()
        val _indicesFavorites: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>()
        val _infoFavorites: TableInfo = TableInfo("favorites", _columnsFavorites, _foreignKeysFavorites,
            _indicesFavorites)
        val _existingFavorites: TableInfo? = TableInfo.read(db, "favorites")
        if (!_infoFavorites.equals(_existingFavorites)) {
          return RoomOpenHelper.ValidationResult(false, """
              |favorites(com.lanrilia.player.core.database.entity.FavoriteEntity).
              | Expected:
              |""".trimMargin() + _infoFavorites + """
              |
              | Found:
              |""".trimMargin() + _existingFavorites)
        }
        // Reached only when all six tables matched their expected layouts.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "3f59acd99e01748619535740f84a25f1", "3f59acd99e01748619535740f84a25f1")
    // The callback is wrapped in a configuration that uses the file name from the builder, and the
    // builder's factory makes the helper. The file itself is opened later, when a readable or
    // writable database is first requested.
    val context: Context = config.context
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration(context, config.name, _openCallback)
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty because no table has a shadow table and no view is declared. Change
    // tracking therefore covers exactly the six tables named below.
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "categories", "live_streams", "vod_streams", "series",
        "epg_entries", "favorites")
  }

  /**
   * Deletes every row from all six tables. assertNotMainThread stops this from running on the main
   * thread.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = openHelper.writableDatabase
    try {
      // The six deletes commit together. If one throws, setTransactionSuccessful is skipped and
      // endTransaction rolls all of them back.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `categories`")
      _db.execSQL("DELETE FROM `live_streams`")
      _db.execSQL("DELETE FROM `vod_streams`")
      _db.execSQL("DELETE FROM `series`")
      _db.execSQL("DELETE FROM `epg_entries`")
      _db.execSQL("DELETE FROM `favorites`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // The checkpoint and VACUUM run in the finally block, so they also run after a failed clear.
      // VACUUM is skipped while an outer transaction is still open, since SQLite does not allow it
      // inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports, so Room can check
   * them against the converters supplied when the database is built.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(CategoryDao::class.java, CategoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LiveStreamDao::class.java, LiveStreamDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(VodStreamDao::class.java, VodStreamDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SeriesDao::class.java, SeriesDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(EpgDao::class.java, EpgDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FavoriteDao::class.java, FavoriteDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set, so Room needs no spec instances for automatic migrations.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list, so this class supplies no automatic migration between schema versions.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf<Migration>()
    return _autoMigrations
  }

  public override fun categoryDao(): CategoryDao {
    // On the fast path, once the DAO exists, the volatile read returns it without taking the lock.
    _categoryDao?.let { return it }
    synchronized(this) {
      // The field is read again under the lock, since another thread may have built the DAO
      // between the first check and entering the block. This keeps the cache to one instance per
      // database.
      var dao = _categoryDao
      if (dao == null) {
        dao = CategoryDao_Impl(this)
        _categoryDao = dao
      }
      return dao
    }
  }

  public override fun liveStreamDao(): LiveStreamDao {
    // This uses the same double-checked pattern as categoryDao, with its own cache in
    // _liveStreamDao.
    _liveStreamDao?.let { return it }
    synchronized(this) {
      var dao = _liveStreamDao
      if (dao == null) {
        dao = LiveStreamDao_Impl(this)
        _liveStreamDao = dao
      }
      return dao
    }
  }

  public override fun vodStreamDao(): VodStreamDao {
    // The VOD DAO is built at most once under the lock and then returned from _vodStreamDao
    // without locking.
    _vodStreamDao?.let { return it }
    synchronized(this) {
      var dao = _vodStreamDao
      if (dao == null) {
        dao = VodStreamDao_Impl(this)
        _vodStreamDao = dao
      }
      return dao
    }
  }

  public override fun seriesDao(): SeriesDao {
    // The series DAO follows the same pattern: a lock-free read first, then a locked re-check
    // before building.
    _seriesDao?.let { return it }
    synchronized(this) {
      var dao = _seriesDao
      if (dao == null) {
        dao = SeriesDao_Impl(this)
        _seriesDao = dao
      }
      return dao
    }
  }

  public override fun epgDao(): EpgDao {
    // The EPG DAO is built lazily under the lock the same way. Readers that find it already cached
    // never block.
    _epgDao?.let { return it }
    synchronized(this) {
      var dao = _epgDao
      if (dao == null) {
        dao = EpgDao_Impl(this)
        _epgDao = dao
      }
      return dao
    }
  }

  public override fun favoriteDao(): FavoriteDao {
    _favoriteDao?.let { return it }
    // All six getters lock on this database object, so while one DAO is being built, the others'
    // slow path waits briefly.
    synchronized(this) {
      var dao = _favoriteDao
      if (dao == null) {
        dao = FavoriteDao_Impl(this)
        _favoriteDao = dao
      }
      return dao
    }
  }
}
