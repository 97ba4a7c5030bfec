package io.branch.search

import android.content.Context
import androidx.room.Room
import io.branch.search.internal.sqlite.SQLiteDBInner

/**
 * Builds the SDK's Room database, falling back to a destructive migration.
 */
internal class RoomDatabaseProvider internal constructor() :
    DatabaseProvider<SQLiteDBInner> {

    val databaseName: String = "BranchSdkRoomDatabase"

    override fun createDatabase(context: Context): SQLiteDBInner {
        // When the schema version changes without a migration, Room drops and recreates the
        // tables, so stored data is lost.
        return Room.databaseBuilder(context, SQLiteDBInner::class.java, databaseName)
            .fallbackToDestructiveMigration()
            .build()
    }
}
