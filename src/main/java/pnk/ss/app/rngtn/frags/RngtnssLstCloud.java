/*
 * Binds a list of RingtoneSsObj entries to list rows and lets each row preview its sound or open
 * an arc-shaped popup menu of actions. getView fills a row and wires two buttons. The play button
 * toggles one MediaPlayer kept in static fields, so one preview plays at a time across every
 * instance of this adapter. The options button builds a PnkssPopupWindw. Picking a menu item hands
 * the entry to AppAsyncReqss or to the contact picker, then calls the fragment's initSrchdBssLst;
 * stopping playback calls it too.
 */
package pnk.ss.app.rngtn.frags;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.capricorn.ArcLayout;
import com.capricorn.ArcMenu;

import java.util.List;

import pnk.ss.app.rngtn.ActLauncher;
import pnk.ss.app.rngtn.R;
import pnk.ss.app.rngtn.mdl.obj.RingtoneSsObj;
import pnk.ss.app.rngtn.utils.AppAsyncReqss;
import pnk.ss.app.rngtn.utils.AppStateConstInit.ActnCmd;

public class RngtnssLstCloud extends BaseAdapter {

    private static final String TAG = "RngtnssLstCloud";
    /**
     * Held as an Activity rather than a plain Context because it supplies the layout inflater, the
     * assets and startActivityForResult for the contact picker.
     */
    private final Activity context;
    /**
     * Indexed by row position in getCount, getItem and onClickMenuItm, so a position means the
     * same entry in all three.
     */
    private List<RingtoneSsObj> rLst;
    /**
     * Static, so it is shared by every adapter instance; playMedia releases any earlier player
     * before creating the next one.
     */
    private static MediaPlayer mediaplayer;
    /**
     * Static toggle read by every row's play button: false sends a tap to playMedia, true sends it
     * to stopMedia, whichever row is tapped.
     */
    private static boolean isPlyng=false;
    private final FragRngtnsList cfrag;

    public RngtnssLstCloud(Activity cntxt, FragRngtnsList cfrag, List<RingtoneSsObj> rLst) {
        this.context = cntxt;
        this.cfrag = cfrag;
        this.rLst=rLst;
        Log.d(TAG, "CLOUD-RNGTN set " + getCount());
    }

    @Override
    public int getCount() {
        return rLst.size();
    }

    @Override
    public RingtoneSsObj getItem(int position) {
        return rLst.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the entries
        // themselves.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final View cldVw;
        LayoutInflater lyInf = context.getLayoutInflater();
        // A recycled row view is reused as is; a new one is inflated without a parent, so the
        // layout's root params are not applied.
        if (view == null) {
            cldVw = lyInf.inflate(R.layout.rngtn_itm_cloud, null);

        }else{
            cldVw = view;
        }
        ((TextView) cldVw.findViewById(R.id.lblRngtn)).setText(getItem(position).getName());
        // The typeface is loaded from assets again on every bind.
        Typeface tf1 = Typeface.createFromAsset(context.getAssets(), "fonts/Vollkorn.ttf");
        ((TextView) cldVw.findViewById(R.id.lblRngtn)).setTypeface(tf1);
        // Both branches set a colour, so a recycled row never keeps the colour of the entry it
        // showed before.
        if(getItem(position).isFavrt()){
            ((TextView) cldVw.findViewById(R.id.lblRngtn)).setTextColor(context.getResources().getColor(R.color.font_fav));
        }else{
            ((TextView) cldVw.findViewById(R.id.lblRngtn)).setTextColor(context.getResources().getColor(R.color.font_nrml));
        }
        ((ImageView) cldVw.findViewById(R.id.imgRngtn)).setImageResource(getItem(position).getImageId());
        // Listeners are replaced on every bind and capture this call's position, so a recycled row
        // acts on the entry it now shows.
        cldVw.findViewById(R.id.imgOptns).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new PnkssPopupWindw(v, position).show();
            }
        });
        cldVw.findViewById(R.id.imgPlayRngtn).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if(!isPlyng) {
                    // The row view is passed along so playMedia can swap this row's icon.
                    playMedia(getItem(position).getRsrcId(), cldVw);
                }else{
                    stopMedia();
                }
            }
        });
        return cldVw;
    }

    /**
     * Popup holding an ArcMenu for one list position; a new one is built on each tap of the
     * options button.
     */
    public class PnkssPopupWindw  implements View.OnTouchListener{

        private int rngPos;
        private PopupWindow wndw;
        private View cllrVw;
        ArcMenu arcMenu;
        ImageView mHintView;
        ArcLayout mArcLayout;
        protected final WindowManager wMngr;

        /**
         * Inflates arc_menu_ss, fills the arc with one item per ITEM_DRAWABLES entry and sizes the
         * popup to its content. The transparent background together with focusable and
         * outside-touchable lets a touch outside close the popup.
         */
        public PnkssPopupWindw(View  cllrVw, int rngPos) {
            this.cllrVw = cllrVw;
            this.rngPos = rngPos;
            wndw = new PopupWindow(cllrVw.getContext());
            wMngr = (WindowManager)cllrVw.getContext().getSystemService(Context.WINDOW_SERVICE);
            LayoutInflater lyInfltr =  (LayoutInflater)cllrVw.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vw = lyInfltr.inflate(R.layout.arc_menu_ss, null);
            arcMenu = vw.findViewById(R.id.arcMenuss);
            mArcLayout = vw.findViewById(R.id.item_layout);
            mHintView = vw.findViewById(R.id.control_hint);
            initArcMenu(arcMenu, ITEM_DRAWABLES);
            wndw.setContentView(vw);

            wndw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            wndw.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            wndw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            wndw.setFocusable(true);
            wndw.setOutsideTouchable(true);
            Log.d(TAG, "CNSTRCT::  Window Size [" + arcMenu.getWidth() + " x " + arcMenu.getHeight() + "]");
        }

        /**
         * Dismisses and consumes ACTION_OUTSIDE; any other event returns false so it is handled
         * elsewhere.
         */
        public boolean onTouch(View vw, MotionEvent evnt) {
            if(MotionEvent.ACTION_OUTSIDE == evnt.getAction()){
                wndw.dismiss();
                return true;
            }
            return false;
        }

        public void show() {
            int rds = 50;
            int [] lctn = new int[2];
            cllrVw.getLocationOnScreen(lctn);
            // Offsets the popup up and left of the tapped icon: an icon at screen (300, 800) with
            // rds 50 places the popup at (216, 725).
            wndw.showAtLocation(cllrVw, Gravity.NO_GRAVITY,lctn[0]-34-rds, lctn[1]-25-rds);
            // The hint animation is chosen from the expanded state before switchState(true) flips
            // the arc with animation.
            mHintView.startAnimation(ArcMenu.createHintSwitchAnimation(mArcLayout.isExpanded()));
            mArcLayout.switchState(true);
        }

        private void initArcMenu(ArcMenu menu, int[] itemDrawables) {
            final int itemCount = itemDrawables.length;
            Log.d(TAG, "Itms count " + itemCount);

            // Each item's index in the drawable array becomes its action id, so the array order
            // decides the mapping in onClickMenuItm.
            for (int i = 0; i < itemCount; i++) {
                ImageView item = new ImageView(context);

                item.setImageResource(itemDrawables[i]);

                final int position = i;
                menu.addItem(item, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The popup closes before the action runs.
                        wndw.dismiss();
                        onClickMenuItm(rngPos, position);
                    }
                });
            }
        }

        /**
         * iid 0 toggles the favourite state. 1, 2, 3 and 5 pass the entry to addRngtn2Snds with
         * the ActnCmd of that slot, and 4 opens the contact picker. Other ids do nothing, but the
         * refresh below still runs.
         */
        private void onClickMenuItm(int rngPos, int iid) {

            RingtoneSsObj rngOb = rLst.get(rngPos);
            Log.d(TAG, "ACTN-HNDLR-FAVRT for actn-" + iid + " ... " + rngOb);
            switch (iid) {
                case 0:
                    if(!rngOb.isFavrt()){
                        AppAsyncReqss.addRngtn2Snds(context,rngOb,ActnCmd.CMD_ID_FVRTS);
                    }else{
                        AppAsyncReqss.remvRngtn4rmFavrts(context,rngOb);
                    }
                    break;
                case 1:
                    AppAsyncReqss.addRngtn2Snds(context,rngOb,ActnCmd.CMD_ID_REMVD);
                    break;
                case 2:
                    AppAsyncReqss.addRngtn2Snds(context,rngOb,ActnCmd.CMD_ID_ALRM);
                    break;
                case 3:
                    AppAsyncReqss.addRngtn2Snds(context,rngOb,ActnCmd.CMD_ID_NTFCTN);
                    break;
                case 4:
                    // Parked in a static field before the picker opens, so it can still be read
                    // once the picked contact comes back in a separate callback.
                    ActLauncher.rngOb=rngOb;
                    callContctsCntrct2Slct();
                    break;
                case 5:
                    AppAsyncReqss.addRngtn2Snds(context,rngOb,ActnCmd.CMD_ID_RNGTN);
                    break;
                default:
                    break;
            }
            // Runs after every id, including 4, where the picker has not yet returned.
            cfrag.initSrchdBssLst();
        }
    }

    /**
     * Opens the system contact picker; the pick is delivered to the activity's onActivityResult
     * under request code 101.
     */
    public void callContctsCntrct2Slct(){
        Intent in = new Intent(Intent.ACTION_PICK);
        in.setType(ContactsContract.Contacts.CONTENT_TYPE);
        context.startActivityForResult(in, 101);
    }

    private static final int[] ITEM_DRAWABLES = { R.drawable.favorite_normal, R.drawable.remove_normal
            ,R.drawable.alarm_normal, R.drawable.alarm_pressed
            ,R.drawable.customringtone_normal, R.drawable.ringtone_normal  };

    private static Integer fragId;
    private static int plyId;

    private static final float ALPHA = 50.0f;

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel: 24 dip at density 2.0 gives 48.5,
     * which becomes 48.
     */
    public int convertDipToPixels(float dip) {
        return (int) (0.5F + dip
                * this.context.getResources().getDisplayMetrics().density);
    }

    public void playMedia(int rsrcId, View cldVw) {
        if(!isPlyng) {
            try {

                // The earlier player is stopped, reset and released, so at most one player holds
                // resources.
                if (mediaplayer != null) {
                    mediaplayer.stop();
                    mediaplayer.reset();
                    mediaplayer.release();
                }
                Log.d(TAG, "Playing media 4rm " + rsrcId);
                // MediaPlayer.create returns a player already prepared from the raw resource, so
                // start can follow directly.
                mediaplayer = MediaPlayer
                        .create(context, rsrcId);
                // On completion the player is released and the icon goes back to play. isPlyng
                // stays true, so the next tap stops rather than plays.
                mediaplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                        mediaplayer = null;
                        ((ImageView) cldVw.findViewById(R.id.imgPlayRngtn)).setImageResource(R.drawable.play_normal);
                    }
                });
                mediaplayer.start();
            } catch (Exception e) {
                Log.e(TAG, "ERROR while playing media....", e);
            }finally{
                ((ImageView) cldVw.findViewById(R.id.imgPlayRngtn)).setImageResource(R.drawable.pause_normal);
                isPlyng=true;
            }
        }else{
            Log.d(TAG, "Already playing");
        }
    }

    /**
     * Acts only while isPlyng is true. The finally block clears the player and the flag even if
     * stopping throws, then calls the fragment's initSrchdBssLst.
     */
    public void stopMedia(){
        if(isPlyng) {
            try {

                if (mediaplayer != null) {
                    mediaplayer.stop();
                    mediaplayer.reset();
                    mediaplayer.release();
                }
            } catch (Exception e) {
                Log.e(TAG, "ERROR while stopping playing media....", e);
            }finally{
                mediaplayer = null;
                isPlyng=false;
                cfrag.initSrchdBssLst();
            }
        }else{
            Log.d(TAG, "Already stopped");
        }
    }
}
