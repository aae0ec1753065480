/*
 * Renders text preceded by tag labels that are drawn as small inline images. Each setter first
 * builds a string of the raw tag texts followed by the content. For each tag it then inflates a
 * layout that holds a tv_tag TextView, renders it to a bitmap through convertViewToBitmap, and
 * lays an ImageSpan over that tag's character range, found with getLastLength. The overloads
 * differ in which layout each tag uses, and the single-tag one adds two spaces before the content
 * and aligns to the baseline.
 */
package com.ixdavio.supplier.utils.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixdavio.supplier.R;

import java.util.ArrayList;
import java.util.List;

public class TagTextView extends AppCompatTextView {
private Context mContext;
private View view;
/**
 * Rebuilt on every setter call, so only the most recent text is kept.
 */
private StringBuffer content_buffer;
/**
 * Holds the label of the most recently inflated tag; its size after convertViewToBitmap sets the
 * bounds of each drawable.
 */
private TextView tv_tag;

public TagTextView(Context context) {
        super(context);
        mContext=context;
        }

public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        }

public TagTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext=context;
        }

/**
 * Every tag uses R.layout.item_tag. Example: tags ["New","Hot"] with content "Apple" build
 * "NewHotApple"; the first span covers 0..3 and the second 3..6, so each tag's text sits under its
 * image while still counting as characters. An empty tag list shows the content alone.
 */
public void setContentAndTag(String content,List<String> tagList){
        content_buffer=new StringBuffer();
        for(String tagString:tagList){
        content_buffer.append(tagString);
        }
        content_buffer.append(content);
        SpannableString spannableString=new SpannableString(content_buffer);
        for(int i=0;i<tagList.size();i++){
        String tagString=tagList.get(i);
        View inflate=LayoutInflater.from(mContext).inflate(R.layout.item_tag, null);
        tv_tag=inflate.findViewById(R.id.tv_tag);
        tv_tag.setText(tagString);
        Bitmap viewBitmap=convertViewToBitmap(inflate);
        Drawable drawable=new BitmapDrawable(viewBitmap);
        // The bounds come from the inner tv_tag size, which is nonzero only because
        // convertViewToBitmap has just measured and laid out the whole inflated view.
        drawable.setBounds(0,0,tv_tag.getWidth(),tv_tag.getHeight());
        ImageSpan imageSpan=new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        // start is the sum of the lengths of the tags before this one, which matches the order in
        // which they were appended above.
        int start=getLastLength(tagList,i);
        int stop=start+tagString.length();
        spannableString.setSpan(imageSpan,start,stop,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannableString);
        setGravity(Gravity.CENTER_VERTICAL);
        }

/**
 * resList gives one layout per tag by position and must have at least as many entries as tagList;
 * each of those layouts must contain a view with the id tv_tag.
 */
public void setContentAndTagOther(String content,List<String> tagList,ArrayList<Integer> resList){
        content_buffer=new StringBuffer();
        for(String tagString:tagList){
        content_buffer.append(tagString);
        }
        content_buffer.append(content);
        SpannableString spannableString=new SpannableString(content_buffer);
        for(int i=0;i<tagList.size();i++){
        String tagString=tagList.get(i);
        View inflate=LayoutInflater.from(mContext).inflate(resList.get(i), null);
        tv_tag=inflate.findViewById(R.id.tv_tag);
        tv_tag.setText(tagString);
        Bitmap viewBitmap=convertViewToBitmap(inflate);
        Drawable drawable=new BitmapDrawable(viewBitmap);
        drawable.setBounds(0,0,tv_tag.getWidth(),tv_tag.getHeight());
        ImageSpan imageSpan=new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        int start=getLastLength(tagList,i);
        int stop=start+tagString.length();
        spannableString.setSpan(imageSpan,start,stop,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannableString);
        setGravity(Gravity.CENTER_VERTICAL);
}


    /**
     * Works like the list version, but every tag uses the single layout res.
     */
    public void setContentAndTagOther(String content,List<String> tagList,Integer res){
        content_buffer=new StringBuffer();
        for(String tagString:tagList){
            content_buffer.append(tagString);
        }
        content_buffer.append(content);
        SpannableString spannableString=new SpannableString(content_buffer);
        for(int i=0;i<tagList.size();i++){
            String tagString=tagList.get(i);
            View inflate=LayoutInflater.from(mContext).inflate(res, null);
            tv_tag=inflate.findViewById(R.id.tv_tag);
            tv_tag.setText(tagString);
            Bitmap viewBitmap=convertViewToBitmap(inflate);
            Drawable drawable=new BitmapDrawable(viewBitmap);
            drawable.setBounds(0,0,tv_tag.getWidth(),tv_tag.getHeight());
            ImageSpan imageSpan=new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            int start=getLastLength(tagList,i);
            int stop=start+tagString.length();
            spannableString.setSpan(imageSpan,start,stop,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannableString);
        setGravity(Gravity.CENTER_VERTICAL);
    }


    /**
     * A single tag sits at offset 0, and the two spaces keep the content apart from its image.
     * Example: tag "Sale" with content "Milk" gives "Sale  Milk" with the span over 0..4. Here the
     * image aligns to the baseline instead of the bottom.
     */
    public void setContentAndTagOther(String content,String tagString,Integer res){
        content_buffer=new StringBuffer();
        content_buffer.append(tagString);
        content_buffer.append("  "+content);
        SpannableString spannableString=new SpannableString(content_buffer);
        View inflate=LayoutInflater.from(mContext).inflate(res, null);
        tv_tag=inflate.findViewById(R.id.tv_tag);
        tv_tag.setText(tagString);
        Bitmap viewBitmap=convertViewToBitmap(inflate);
        Drawable drawable=new BitmapDrawable(viewBitmap);
        drawable.setBounds(0,0,tv_tag.getWidth(),tv_tag.getHeight());
        ImageSpan imageSpan=new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        int start=0;
        int stop=start+tagString.length();
        spannableString.setSpan(imageSpan,start,stop,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        setText(spannableString);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Measuring with UNSPECIFIED lets the view take its natural size, and layout places it at the
     * origin with that size, which buildDrawingCache needs to produce a bitmap of matching
     * dimensions.
     */
    private static Bitmap convertViewToBitmap(View view){
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        return bitmap;
    }

/**
 * Returns the combined length of the tagList entries before index; index 0 returns 0 at once,
 * which the loop would also give. Example: ["New","Hot","Top"] with index 2 gives 6.
 */
private int getLastLength(List<String> tagList,int index){
        int lastLength=0;
        if(index==0){
        return 0;
        }else{
        for(int i=0;i<index;i++){
        lastLength+=tagList.get(i).length();
        }
        }
        return lastLength;
        }
}
