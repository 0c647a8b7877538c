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
    public void onDraw(Canvas paramCanvas) {
        // 该方法获取画布,所有内容将绘制在此画布上
        paramCanvas.drawColor(paperColor);

        int k = this.getLineCount();
        int i = this.getHeight();
        int h = this.getLineHeight();
        int ii = i/h + 1;

        if(k < ii){
            k = ii;
        }

        // 线的纵向起始位置
        int x = this.getCompoundPaddingTop();
        int distance_with_btm = (int) (this.getLineHeight() - this.getTextSize()) - 3;
        for (int j = 0; j < k; j ++){
            // 线的初始位置
            x += h;
            // 线的位置
            x -= distance_with_btm;
            // 绘制线
            paramCanvas.drawLine(0.0F,x,this.getRight(),x,linePaint);
            // 保存画布
            paramCanvas.save();
            // 画布复位
            x += distance_with_btm;
        }
        super.onDraw(paramCanvas);
        // 从画布栈中, 返回操作
        paramCanvas.restore();
    }

    public UnderlineEditText(Context context, AttributeSet attr){
        super(context, attr);
        init(context);
    }

    public UnderlineEditText(Context paramContext) {
        super(paramContext);
        init(paramContext);
    }
}
