/*
 * Draws a gray line under each text row of an EditText and keeps ruling the empty area down to the
 * bottom. onDraw fills the background and draws the lines before EditText paints its text on top.
 */
package com.garribex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class UnderlineEditText extends EditText {
    private Paint linePaint;
    private int paperColor;

    // 初始化下划线画笔
    private void init(Context context){
        if (!isInEditMode()){
        }
        linePaint = new Paint();
        linePaint.setColor(Color.GRAY);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 该方法获取画布,所有内容将绘制在此画布上
        canvas.drawColor(paperColor);

        int lineCount = this.getLineCount();
        int height = this.getHeight();
        int h = this.getLineHeight();
        // Gives enough rows for the full height plus one; for example, a 400 px view with 50 px
        // rows gives 9, which replaces any smaller line count.
        int fillLines = height/h + 1;

        if(lineCount < fillLines){
            lineCount = fillLines;
        }

        // 线的纵向起始位置
        int y = this.getCompoundPaddingTop();
        // Each line sits above its row boundary by line height minus text size minus 3. With 50 px
        // rows and 40 px text that is 7, so lines fall 43 px, 93 px and so on below the top
        // padding.
        int distance_with_btm = (int) (this.getLineHeight() - this.getTextSize()) - 3;
        for (int j = 0; j < lineCount; j ++){
            // 线的初始位置
            y += h;
            // 线的位置
            y -= distance_with_btm;
            // 绘制线
            canvas.drawLine(0.0F,y,this.getRight(),y,linePaint);
            // 保存画布
            canvas.save();
            // 画布复位
            y += distance_with_btm;
        }
        super.onDraw(canvas);
        // 从画布栈中, 返回操作
        canvas.restore();
    }

    public UnderlineEditText(Context context, AttributeSet attr){
        super(context, attr);
        init(context);
    }

    public UnderlineEditText(Context context) {
        super(context);
        init(context);
    }
}
