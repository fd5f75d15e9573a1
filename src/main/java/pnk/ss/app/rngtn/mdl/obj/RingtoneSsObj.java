/*
 * Holds one ringtone entry as plain mutable fields with getters and setters. A new object starts
 * with empty strings, a default raw sound and a default drawable, and all flags false. The list
 * adapter reads the name, imageId, rsrcId and isFavrt, and logs the object through toString.
 */
package pnk.ss.app.rngtn.mdl.obj;

import pnk.ss.app.rngtn.R;

public class RingtoneSsObj {
    private String id="";
    /**
     * Defaults to a raw resource, so a fresh object still gives playMedia something to pass to
     * MediaPlayer.create.
     */
    private int rsrcId=R.raw.a1;
    private String name="";
    private int imageId=R.drawable.composer_music;
    private String fPath ="";
    /**
     * Decides the label colour in the list and whether menu action 0 adds or removes the
     * favourite.
     */
    private boolean isFavrt = false;
    private boolean isRemvd = false;
    private boolean is2Rngtn = false;
    private boolean is2Cntct = false;
    private boolean is4rNtfctn = false;
    private boolean is4rAlrm = false;

    @Override
    public String toString(){
        // Writes every field into one line, as used in the adapter's log messages.
        return "RingtoneSsObj{"+
                "id="+id+", rsrcId='"+rsrcId+"', name='"+ name+"', imageId="+ imageId+", fPath='"+fPath+"', isFavrt="+ isFavrt+", isRemvd="+ isRemvd+", is2Rngtn="+ is2Rngtn+", is2Cntct="+ is2Cntct+", is4rNtfctn="+ is4rNtfctn+", is4rAlrm="+ is4rAlrm+
                "}";
    }

    /**
     * Takes no arguments; every field keeps its default until a setter changes it.
     */
    public RingtoneSsObj(){

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getfPath() {
        return fPath;
    }

    public void setfPath(String fPath) {
        this.fPath = fPath;
    }

    public boolean isFavrt() {
        return isFavrt;
    }

    public void setFavrt(boolean isFavrt) {
        this.isFavrt = isFavrt;
    }

    public boolean isRemvd() {
        return isRemvd;
    }

    public void setRemvd(boolean isRemvd) {
        this.isRemvd = isRemvd;
    }

    public boolean isIs2Rngtn() {
        return is2Rngtn;
    }

    public void setIs2Rngtn(boolean is2Rngtn) {
        this.is2Rngtn = is2Rngtn;
    }

    public boolean isIs2Cntct() {
        return is2Cntct;
    }

    public void setIs2Cntct(boolean is2Cntct) {
        this.is2Cntct = is2Cntct;
    }

    public boolean isIs4rNtfctn() {
        return is4rNtfctn;
    }

    public void setIs4rNtfctn(boolean is4rNtfctn) {
        this.is4rNtfctn = is4rNtfctn;
    }

    public boolean isIs4rAlrm() {
        return is4rAlrm;
    }

    public void setIs4rAlrm(boolean is4rAlrm) {
        this.is4rAlrm = is4rAlrm;
    }

    public int getRsrcId() {
        return rsrcId;
    }

    public void setRsrcId(int rsrcId) {
        this.rsrcId = rsrcId;
    }
}
