/*
 * Loads sprite animation data from binary assets into arrays that drawing code reads through the
 * static instance. load reads each group's frame table and page list from ispx<id>, merges the
 * pages into a sorted unique list, then loadIspxData decodes only those bitmap pages and reads the
 * frame reference table, and loadSpxDb optionally reads extra per-group records. Each asset is
 * tried under "spx" plus T.text, then under plain "spx".
 */
package com.jalnotia.bftool.spx;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalnotia.bftool.T;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

public class SpxCtrl {

    /**
     * Assigned at class init and again by every constructor, so it refers to the most recently
     * created SpxCtrl.
     */
    public static SpxCtrl instance = new SpxCtrl();

    public SpxCtrl() {
        instance = this;
    }

    /**
     * Gates loadSpxDb; while false, every spriteData slot stays null after load.
     */
    public boolean loadEnabled = false;

    //------------------ buffers
    public int[][][][][] spriteData;
    /**
     * Indexed [group][pose][frame]; each innermost array is a flat run of triples (frameRefs
     * index, x offset, y offset), as SpxUtil.draw reads it.
     */
    public int[][][][] frameData;
    /**
     * Sorted ascending without duplicates; built by load, consumed by loadIspxData.
     */
    private int[] pageIds;
    /**
     * Indexed by page; pages that no loaded group lists stay null.
     */
    public Bitmap[] bitmaps;
    /**
     * Pairs: [0] selects a bitmap page, [1] is passed as the last argument of drawFitted.
     */
    public int[][] frameRefs;

    private int count;
    private int partCount;
    private int dataLength;

    /**
     * Each id must lie in 0..14, since the per-group arrays have 15 slots.
     */
    private int[] groupIds;


    // In-place quicksort of a vector of Integer values, ascending
    private void sortIndices(Vector vect, int left, int right) {
        // Partitions around the middle element and recurses on both sides. Example: [3,1,2] pivots
        // on 1, swaps to [1,3,2], then sorting indices 1..2 gives [1,2,3].
        int pivot = ((Integer) vect.elementAt((left + right) / 2)).intValue();
        int i = left, j = right;

        do {
            while (((((Integer) vect.elementAt(i)).intValue() - pivot) < 0) && (i < right))
                i++;
            while (((((Integer) vect.elementAt(j)).intValue() - pivot) > 0) && (j > left))
                j--;
            if (i <= j) {
                Object backup = vect.elementAt(i);
                vect.setElementAt(vect.elementAt(j), i);
                vect.setElementAt(backup, j);
                i++;
                j--;
            }
        }
        while (i <= j);


        if (i < right) sortIndices(vect, i, right);
        if (j > left) sortIndices(vect, left, j);
    }


    /**
     * Fills spriteData[group] from count-prefixed nesting: entries, then sub-entries, then
     * four-int records. Any exception ends all remaining groups and is only logged.
     */
    private void loadSpxDb() {
        try {
            if (loadEnabled) {
                String filePath;
                InputStream fis = null;
                DataInputStream dis;
                int groupId;
                for (int k = 0; k < groupIds.length; k++) {
                    groupId = groupIds[k];
                    // If the variant folder lacks the file, the plain folder is tried; a second
                    // failure reaches the outer catch.
                    try {
                        filePath = "spx" + T.text;
                        fis = T.resources.getAssets().open(filePath + "/spxdb" + groupId + ".jpg");
                    } catch (Exception err) {
                        filePath = "spx";
                        fis = T.resources.getAssets().open(filePath + "/spxdb" + groupId + ".jpg");
                    }
                    dis = new DataInputStream(fis);

                    count = dis.readInt();
                    spriteData[groupId] = new int[count][][][];
                    for (int i = 0; i < spriteData[groupId].length; i++) {
                        count = dis.readInt();
                        spriteData[groupId][i] = new int[count][][];
                        for (int j = 0; j < spriteData[groupId][i].length; j++) {
                            count = dis.readInt();
                            spriteData[groupId][i][j] = new int[count][4];
                            for (int k1 = 0; k1 < spriteData[groupId][i][j].length; k1++) {
                                spriteData[groupId][i][j][k1][0] = dis.readInt();
                                spriteData[groupId][i][j][k1][1] = dis.readInt();
                                spriteData[groupId][i][j][k1][2] = dis.readInt();
                                spriteData[groupId][i][j][k1][3] = dis.readInt();
                            }
                        }
                    }
                    dis.close();
                    fis.close();
                }

            }
        } catch (Exception e) {
            T.debugPrint("loading spxdb.jpg Error : " + e.getMessage());
        }
    }


    /**
     * Reads a count of length-prefixed image blobs, then a count of two-int frame references.
     * Needs pageIds from load.
     */
    private void loadIspxData() {
        try {
            String filePath;
            InputStream fis = null;

            try {
                filePath = "spx" + T.text;
                fis = T.resources.getAssets().open(filePath + "/ispx.jpg");
            } catch (Exception e) {
                filePath = "spx";
                fis = T.resources.getAssets().open(filePath + "/ispx.jpg");
            }
            DataInputStream dis = new DataInputStream(fis);


            //----------------reading bitmaps, decoding only the used pages
            count = dis.readInt();
            byte[] buf = null;


            bitmaps = null;
            bitmaps = new Bitmap[count];
            for (int i = 0, cnt = 0; i < count; i++) {
                // Every blob is read even when skipped, so the stream stays aligned on the next
                // length prefix.
                buf = new byte[dis.readInt()];
                dis.readFully(buf, 0, buf.length);
                // pageIds is sorted and unique, so one cursor advances in step with i. Example:
                // pageIds {1,3} over five pages decodes pages 1 and 3 only.
                if (cnt < pageIds.length)
                    if (pageIds[cnt] == i) {
                        if (bitmaps[i] == null)
                            bitmaps[i] = BitmapFactory.decodeByteArray(buf, 0, buf.length);
                        cnt++;
                    }
            }

            count = dis.readInt();

            frameRefs = new int[count][];
            for (int i = 0; i < count; i++) {
                frameRefs[i] = new int[2];
                for (int j = 0; j < 2; j++) {
                    frameRefs[i][j] = dis.readInt();
                }
            }

            dis.close();
            fis.close();
        } catch (Exception e) {
            T.debugPrint("loadingdata B Error : " + e.getMessage());
        }
    }

    /**
     * load must run again before any SpxUtil draws; loadEnabled is kept.
     */
    public final void release() {
        bitmaps = null;
        frameRefs = null;
        groupIds = null;
        frameData = null;
        pageIds = null;
        spriteData = null;
    }

    /**
     * Fresh 15-slot arrays replace earlier groups. A read failure skips the remaining groups and
     * keeps any earlier pageIds, yet both later loaders still run.
     */
    public final void load(int[] groupIds) {
        this.groupIds = groupIds;

        frameData = new int[15][][][];
        spriteData = new int[15][][][][];

        //-----------------------------------------
        try {
            Vector pageList = new Vector();
            for (int k = 0; k < this.groupIds.length; k++) {
                String filePath;
                InputStream fis = null;
                try {
                    filePath = "spx" + T.text;
                    fis = T.resources.getAssets().open(filePath + "/ispx" + this.groupIds[k] + ".jpg");
                } catch (Exception e) {
                    filePath = "spx";
                    fis = T.resources.getAssets().open(filePath + "/ispx" + this.groupIds[k] + ".jpg");
                }
                DataInputStream dis = new DataInputStream(fis);

                //----------------reading frameData
                count = dis.readInt();
                frameData[this.groupIds[k]] = new int[count][][];
                for (int i = 0; i < count; i++) {
                    partCount = dis.readInt();
                    frameData[this.groupIds[k]][i] = new int[partCount][];
                    for (int j = 0; j < partCount; j++) {
                        dataLength = dis.readInt();
                        frameData[this.groupIds[k]][i][j] = new int[dataLength];
                        for (int k1 = 0; k1 < dataLength; k1++) {
                            frameData[this.groupIds[k]][i][j][k1] = dis.readInt();
                        }
                    }
                }

                //----------------reading pageIds
                count = dis.readInt();

                // Page ids from all groups are merged, each kept once.
                for (int i = 0; i < count; i++) {
                    partCount = dis.readInt();
                    Integer objPart = new Integer(partCount);
                    if (pageList.indexOf(objPart) == -1)
                        pageList.addElement(objPart);
                }
                dis.close();
                fis.close();
            }

            count = pageList.size();
            // An empty list skips the sort, where elementAt would throw.
            if (pageList.size() > 0) sortIndices(pageList, 0, pageList.size() - 1);
            pageIds = new int[count];
            for (int i = 0; i < count; i++) {
                pageIds[i] = ((Integer) pageList.elementAt(i)).intValue();
            }

        } catch (Exception e) {
            T.debugPrint("loadingdata A Error : " + e.getMessage());
        }
        // Must follow building pageIds, since only listed pages are decoded.
        loadIspxData();
        loadSpxDb();
    }

}
