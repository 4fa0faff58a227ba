package app.playback.events;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import androidx.compose.ui.text.ParagraphInfo;

import kotlin.jvm.functions.Function1;

public final class ParcelRangeUtils {
    /**
     * 写入带 0xffff 标记的字段头和长度占位，返回其后数据的起始位置。
     */
    public static int beginHeader(Parcel parcel, int id) {
        // The high 16 bits are all ones as a marker, and the id goes in the low 16. An id over
        // 0xFFFF would spill into the marker. Example: id 3 gives 0xFFFF0003.
        parcel.writeInt(-65536 | id);
        // Length placeholder. finishHeader overwrites it once the payload has been written.
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /**
     * 回填从 startPosition 位置起写入的数据长度。
     */
    public static void finishHeader(Parcel parcel, int startPosition) {
        int endPos = parcel.dataPosition();
        // startPosition is the position that beginHeader returned, and the placeholder int sits 4
        // bytes before it. Example: start 20 and end 52 write 32 at position 16.
        parcel.setDataPosition(startPosition - 4);
        parcel.writeInt(endPos - startPosition);
        // Restores the end position so later writes append after the payload.
        parcel.setDataPosition(endPos);
    }

    /**
     * 按 startLineIndex / endLineIndex 二分查找包含 position 的元素索引，
     * 未找到返回 -(插入点 + 1)。
     */
    public static final int findParagraphByLineIndex(int position, ArrayList list) {
        int low = 0;
        int high = list.size() - 1;
        while (low <= high) {
            // The unsigned shift keeps the midpoint correct even if low + high overflows int.
            int mid = (low + high) >>> 1;
            ParagraphInfo range = (ParagraphInfo) list.get(mid);
            int cmp = (range.getStartLineIndex() > position ? 1 : (range.getEndLineIndex() <= position ? -1 : 0));
            if (cmp < 0) {
                low = mid + 1;
            } else if (cmp <= 0) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return -(low + 1);
    }

    /**
     * 写入低 16 位与高 16 位合并的字段头。
     */
    public static void writeSizedHeader(Parcel parcel, int id, int size) {
        // id must stay below 0x10000 or it overlaps the high half. Example: id 8 and
        // size 5 give 0x00050008.
        parcel.writeInt(id | (size << 16));
    }

    public static final EventBus createEventBus() {
        return new EventBus();
    }

    /**
     * 按 startIndex / endIndex 二分查找包含 position 的元素索引，
     * 未找到返回 -(插入点 + 1)。
     */
    public static final int findParagraphByIndex(int position, ArrayList list) {
        int low = 0;
        int high = list.size() - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            ParagraphInfo range = (ParagraphInfo) list.get(mid);
            // Ranges are half-open, so a position equal to endIndex counts as past the element.
            // An empty list returns -1.
            int cmp = (range.getStartIndex() > position ? 1 : (range.getEndIndex() <= position ? -1 : 0));
            if (cmp < 0) {
                low = mid + 1;
            } else if (cmp <= 0) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return -(low + 1);
    }

    /**
     * 对从 range 起点所在元素开始、起点早于 range 终点且非空的元素调用 block。
     */
    public static final void forEachInRange(ArrayList list, long range, Function1 block) {
        // range packs a text range: start in the high 32 bits, end in the low 32 bits
        int startIndex = findParagraphByIndex(Math.min((int) (range >> 32), (int) range), list);
        // Not found: start at the insertion point (the list's size when the start lies past every element).
        if (startIndex < 0) startIndex = -(startIndex + 1);
        int size = list.size();
        for (int index = startIndex; index < size; ++index) {
            ParagraphInfo it = (ParagraphInfo) list.get(index);
            // The list is ordered by start, so the first element starting at or after the range
            // end ends the scan.
            if (it.getStartIndex() >= Math.max((int) (range >> 32), (int) range)) {
                break;
            }
            // Zero-length elements are skipped, not passed to block.
            if (it.getStartIndex() != it.getEndIndex()) {
                block.invoke(it);
            }
        }
    }

    /**
     * 按 top / bottom 二分查找包含 position 的元素索引，
     * 未找到返回 -(插入点 + 1)。
     */
    public static final int findParagraphByY(ArrayList list, float position) {
        int low = 0;
        int high = list.size() - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            ParagraphInfo range = (ParagraphInfo) list.get(mid);
            int cmp = (range.getTop() > position ? 1 : (range.getBottom() <= position ? -1 : 0));
            if (cmp < 0) {
                low = mid + 1;
            } else if (cmp <= 0) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return -(low + 1);
    }

    public static final void writeParcelable(Parcel parcel, int id, Parcelable value, int parcelableFlags) {
        // A null value writes nothing, not even a header, so the field is absent.
        if (value == null) {
            return;
        }
        int dataPosition = beginHeader(parcel, id);
        value.writeToParcel(parcel, parcelableFlags);
        // This must follow writeToParcel so the length covers every payload byte.
        finishHeader(parcel, dataPosition);
    }
}
