/*
 * Moves a view along a quadratic Bézier curve instead of a straight line. The constructor passes
 * the end points to TranslateAnimation and keeps them together with one control point. On each
 * frame, applyTransformation computes the point on the curve for the interpolated time and sets it
 * as the translation.
 */
package com.solmevia.security.cleaner.antivirusprocom.super_.security.cleaner.antiviruspro.f.b;

import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

public class CurveAnimation extends TranslateAnimation {
    private float fromX=0,toX=0;
    private float fromY=0,toY=0;
    /**
     * 控制点
     */
    private float controlX,controlY;

    public CurveAnimation(float fromX, float toX, float fromY, float toY, float controlX, float controlY) {
        super(fromX, toX, fromY, toY);
        this.fromX=fromX;
        this.toX=toX;
        this.fromY=fromY;
        this.toY=toY;
        this.controlX=controlX;
        this.controlY=controlY;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // An axis whose start, end and control values are all equal keeps that value for the whole
        // run.
        float x=fromX,y=fromY;
        //处理x坐标的变化
        if (fromX!=toX || controlX!=fromX){
            // (1-t)^2*p0+2t(1-t)*pc+t^2*p1,0<=t<=1
            x=(float) ((1.0-interpolatedTime)*(1.0-interpolatedTime)*fromX+2.0*interpolatedTime*(1.0-interpolatedTime)*controlX+interpolatedTime*interpolatedTime*toX);
        }
        if (fromY!=toY || controlY!=fromY){
            y=(float) ((1.0-interpolatedTime)*(1.0-interpolatedTime)*fromY+2.0*interpolatedTime*(1.0-interpolatedTime)*controlY+interpolatedTime*interpolatedTime*toY);
        }
        // setTranslate replaces the matrix contents rather than adding to them. Example with
        // fromX=0, toX=100, controlX=100 at time 0.5: 0.25*0 + 0.5*100 + 0.25*100 = 75.
        t.getMatrix().setTranslate(x,y);
    }
}
