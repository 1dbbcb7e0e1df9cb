/*
 * Shows a three-page swipeable help guide with a row of dot indicators beneath it. init builds one
 * inflated page per caption and picks the CN, TW or US image set by testing the current language
 * string against two built strings. initPaper then adds one dot per page and attaches an adapter
 * that serves the prebuilt views. It also registers a listener that moves the selected dot. Pages
 * in items and dots in ll_num share indices, and images are decoded in reduced RGB_565 form
 * through readBitMap.
 */
package com.galtenex.qr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galtenex.qr.witget.DecoratorViewPager;
import com.galtenex.scan.utils.AndroidUtility;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SettingsHelpActivity extends BaseActivity {
    private DecoratorViewPager pager;
    /**
     * Page views in display order, filled once by init. Its size drives the adapter count, the
     * number of dots and the modulo in onPageSelected.
     */
    private ArrayList<View>  items = new ArrayList<View>();
    /**
     * The dot currently drawn as selected, so that a page change resets only this one to normal.
     */
    private ImageView mPreSelectedBt;
    private LinearLayout ll_num;
    private int mCurrentItem = 0;

    /**
     * The image arrays and texts are indexed together by page, so each image array needs at least
     * texts.length entries or init throws ArrayIndexOutOfBoundsException.
     */
    private int[] imagesUS = new int[]{R.drawable.help_us_1, R.drawable.help_us_2, R.drawable.help_us_3};//美国

    private int[] imagesCN = new int[]{R.drawable.help_cn_1, R.drawable.help_cn_2, R.drawable.help_cn_3};//中文

    private int[] imagesTW = new int[]{R.drawable.help_tw_1, R.drawable.help_tw_2, R.drawable.help_tw_3};//繁體


    private int[] texts = new int[]{R.string.help_caption_1,R.string.help_caption_2,R.string.help_caption_3};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_help);

        init();
    }

    public void init(){
        tv_head = (TextView)findViewById(R.id.tv_head);
        tv_head.setText(R.string.help_title);
        pager = (DecoratorViewPager)findViewById(R.id.pager);

        // Runs once per caption and reads the language again on every pass. The CN test comes
        // first, so a language string matching both tests gets the CN images.
        for (int i=0;i<texts.length;i++){
            String language = SettingsLanguageActivity.getLanguage(mContext);
            // Builds the first comparison string from XOR'd character codes. Because it is checked
            // with contains, it matches anywhere inside the language value.
            char[] cs = new char[5];
            cs[4] = (char) (0x78cc ^ 0x7882);
            cs[0] = (char) (cs[4] ^ 0x34);
            cs[1] = (char) (cs[4] ^ 0x26);
            cs[2] = (char) (cs[0] ^ 0x25);
            cs[3] = (char) (cs[1] ^ 0x2b);
            if(language.contains(new String(cs).intern()))
            items.add(initPagerItem(imagesCN[i],texts[i]));
            else {
                // The second string is built the same way and tested only when the first did not
                // match. If neither matches, the US images are used.
                char[] cs1 = new char[5];
                cs1[1] = (char) (0x53ae ^ 0x53c6);
                cs1[4] = (char) (cs1[1] ^ 0x3f);
                cs1[3] = (char) (cs1[4] ^ 3);
                cs1[0] = (char) (cs1[3] ^ 0x2e);
                cs1[2] = (char) (cs1[1] ^ 0x37);
                if(language.contains(new String(cs1).intern()))
                    items.add(initPagerItem(imagesTW[i],texts[i]));
                else
                    items.add(initPagerItem(imagesUS[i],texts[i]));
            }
        }
        // Dots and adapter are set up only after items is complete, since both read its size.
        initPaper();
    }

    private void initPaper() {
        ll_num = findViewById(R.id.ll_num);
        // One dot per page. Width and height come from dip2px applied to two strings built from
        // character codes.
        for (int i = 0; i < items.size(); i++) {
            ImageView imageView = new ImageView(this);
            char[] cs = new char[2];
            cs[1] = (char) (0x6ef3 ^ 0x6ec3);
            cs[0] = (char) (cs[1] ^ 2);
            char[] cs1 = new char[2];
            cs1[1] = (char) (0x4749 ^ 0x4779);
            cs1[0] = (char) (cs1[1] ^ 1);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(AndroidUtility.dip2px(mContext, new String(cs).intern()),
                    AndroidUtility.dip2px(mContext, new String(cs1).intern()));
            imageView.setLayoutParams(params);

            imageView.setImageResource(R.drawable.dot_normal);
            char[] cs2 = {(char) (0x37ba ^ 0x378f)};
            String padding = new String(cs2).intern();
            // The same converted value pads the left and right of each dot to space neighbours
            // apart.
            imageView.setPadding(AndroidUtility.dip2px(mContext, padding), 0, AndroidUtility.dip2px(mContext, padding), 0);
            ll_num.addView(imageView);
        }
        ((ImageView) ll_num.getChildAt(0)).setImageResource(R.drawable.dot_selected);
        mPreSelectedBt = (ImageView) ll_num.getChildAt(0);
        pager.setNestedpParent((ViewGroup) pager.getParent());
        pager.setAdapter(new PagerAdapter() {

            @Override
            public Object instantiateItem(View container, int position) {
                // Views are reused from items rather than inflated per call. Because getCount
                // equals items.size(), the modulo leaves position unchanged; for example, 2 of 3
                // stays 2.
                View view = items.get(position % items.size());
                pager.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view lets the same instance be added again when the page returns,
                // since adding a view that still has a parent throws IllegalStateException.
                container.removeView((View)object);
            }

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }


            /**
             * 释放ImageView资源
             */
            public void releaseImageViewResouce(ImageView imageView) {
                if (imageView == null) return;
                Drawable drawable = imageView.getDrawable();
                if (drawable != null && drawable instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    Bitmap bitmap = bitmapDrawable.getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
                System.gc();
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes ViewPager destroy and rebuild every page whenever
                // notifyDataSetChanged is called.
                return PagerAdapter.POSITION_NONE;
            }
        });
        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Builds a debug log tag and message from XOR'd character codes, then logs them.
                char[] cs = new char[12];
                cs[5] = (char) (0xfed ^ 0xf8e);
                cs[0] = (char) (cs[5] ^ 0xc);
                cs[9] = (char) (cs[5] ^ 6);
                cs[10] = (char) (cs[0] ^ 1);
                cs[4] = (char) (cs[10] ^ 0x1b);
                cs[2] = (char) (cs[9] ^ 0x31);
                cs[1] = (char) (cs[4] ^ 0x1b);
                cs[3] = (char) (cs[2] ^ 0x3b);
                cs[7] = (char) (cs[0] ^ 0x2a);
                cs[8] = (char) (cs[10] ^ 0x18);
                cs[6] = (char) (cs[7] ^ 0x2d);
                cs[11] = (char) (cs[9] ^ 0x11);
                char[] cs1 = new char[14];
                cs1[7] = (char) (0xffffc87f ^ 0xffffc81a);
                cs1[12] = (char) (cs1[7] ^ 0);
                cs1[5] = (char) (cs1[12] ^ 0);
                cs1[13] = (char) (cs1[7] ^ 1);
                cs1[8] = (char) (cs1[5] ^ 9);
                cs1[9] = (char) (cs1[5] ^ 0);
                cs1[0] = (char) (cs1[9] ^ 0xa);
                cs1[6] = (char) (cs1[8] ^ 0x3f);
                cs1[4] = (char) (cs1[6] ^ 0x34);
                cs1[3] = (char) (cs1[7] ^ 4);
                cs1[2] = (char) (cs1[5] ^ 0x35);
                cs1[1] = (char) (cs1[13] ^ 0xa);
                cs1[10] = (char) (cs1[3] ^ 2);
                cs1[11] = (char) (cs1[12] ^ 0x11);
                Log.d(new String(cs).intern(), new String(cs1).intern());
                // The modulo keeps the index inside the dot row; for example, position 4 with 3
                // pages gives dot 1.
                mCurrentItem = position % items.size();
                pager.setCurrentItem(mCurrentItem);
                // Only the previous dot is reset rather than the whole row, so mPreSelectedBt must
                // always track the dot last marked selected.
                if (mPreSelectedBt != null)
                    mPreSelectedBt.setImageResource(R.drawable.dot_normal);
                ImageView btn = (ImageView) ll_num.getChildAt(mCurrentItem);
                btn.setImageResource(R.drawable.dot_selected);
                mPreSelectedBt = btn;


            }
        };
        pager.setOnPageChangeListener(listener);
        // Called directly because setCurrentItem on the page already showing does not dispatch
        // onPageSelected.
        listener.onPageSelected(0);//为了绘画背后的点
        pager.setCurrentItem(0);
    }



    private View initPagerItem(int image,int desc) {
        // Inflated with a null root, so the item root's layout_ attributes are not turned into
        // layout params here.
        View view = getLayoutInflater().inflate(R.layout.item_help, null);
        ImageView iv = (ImageView)view.findViewById(R.id.image);

        iv.setImageBitmap(readBitMap(mContext,image));
        TextView tv  = (TextView)view.findViewById(R.id.text);
        tv.setText(desc);

        return view;
    }

    //压缩加载图片
    public static Bitmap readBitMap(Context context, int resId){
        // RGB_565 drops alpha and stores 2 bytes per pixel instead of 4, so a 1000 by 1000 image
        // takes about 2,000,000 bytes rather than 4,000,000.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        // The finally block closes the stream whether decoding returns or throws. A close failure
        // is only printed, so the decoded bitmap is still returned.
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
