package com.miui.home.launcher.defaultlayout

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.database.sqlite.SQLiteDatabase
import android.util.Xml
import com.miui.home.R
import org.xmlpull.v1.XmlPullParser
import java.util.ArrayDeque

/**
 * The state of one default layout parse: the XML being read, the database the items go into,
 * the item ids handed out so far, and the items whose tags hold the current tag (a folder holds
 * the shortcuts inside it).
 */
internal class DefaultContext(val mContext: Context, val mDb: SQLiteDatabase?, private var mParser: XmlResourceParser) {
    val mPackageManager: PackageManager = mContext.packageManager
    var mCurrentToken: String? = null
    private var mSkipCurrentToken = false
    private var mMaxItemId: Long
    private val mHolders = ArrayDeque<LongArray>()
    private val mIncludedParsers = ArrayDeque<XmlResourceParser>()

    init {
        mMaxItemId = mDb?.let {
            it.rawQuery("SELECT MAX(_id) FROM favorites", null).use { c ->
                if (c.moveToNext()) c.getLong(0) else 0L
            }
        } ?: 0L
    }

    fun getCurrentTypedArray(): TypedArray =
        mContext.obtainStyledAttributes(Xml.asAttributeSet(mParser), R.styleable.Favorite)

    /** The tag after the current one is left out, with all the tags inside it. */
    fun skipCurrentToken() {
        mSkipCurrentToken = true
    }

    fun generateNewItemId(): Long = ++mMaxItemId

    /** The id of the item whose tag holds the current tag, or -1 for none. */
    fun getHolderId(): Long = mHolders.peek()?.get(1) ?: -1L

    /** Items inserted for the current tag hold the tags inside it. */
    fun setCurrentItemId(id: Long) {
        mHolders.push(longArrayOf(mParser.depth.toLong(), id))
    }

    /** Goes on with the layout of another XML resource, then back to this one. */
    fun include(resId: Int) {
        mIncludedParsers.push(mParser)
        mParser = mContext.resources.getXml(resId)
    }

    fun moveToNextToken(): Boolean {
        while (true) {
            val type = mParser.next()
            if (type == XmlPullParser.END_DOCUMENT) {
                mParser.close()
                mParser = mIncludedParsers.poll() ?: return false
                continue
            }
            if (type != XmlPullParser.START_TAG) {
                continue
            }
            while (mHolders.isNotEmpty() && mHolders.peek()!![0] >= mParser.depth) {
                mHolders.pop()
            }
            if (mSkipCurrentToken) {
                mSkipCurrentToken = false
                skipSubTree()
                continue
            }
            mCurrentToken = mParser.name
            return true
        }
    }

    private fun skipSubTree() {
        val depth = mParser.depth
        while (true) {
            val type = mParser.next()
            if (type == XmlPullParser.END_DOCUMENT || (type == XmlPullParser.END_TAG && mParser.depth == depth)) {
                return
            }
        }
    }
}
