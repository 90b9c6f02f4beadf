/*
 * Custom view that draws a two-segment linkage hanging from the top centre, with a short crossbar
 * at its free end, circular joint markers, a green force arrow and a heat band at the middle
 * joint. Every onDraw recomputes the sizes from the canvas, and countKneePoints then places the
 * segment ends from the two stored angles in degrees. setState and setMass only store inputs for
 * the next draw; neither requests a redraw.
 */
package com.github.prilavio.kneeapp.ui.widgets.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.github.prilavio.kneeapp.R;

public class ModelView extends View {

    private float R1,R2;
    private float startX_Line1,startY_Line1,startX_Line2,startY_Line2;

    private float startX_stopa,startY_stopa,endX_stopa,endY_stopa;

    private float endX_Line1,endY_Line1,endX_Line2,endY_Line2;
    private float angle1 = 0;
    private float angle2 = 90;
    private float force1 = 100;
    private float force2 = 0;
    private float mass;

    private float heat1,heat2;
    private float START_X, START_Y;
    private float offset_Y;
    private float length_stopa;

    private int maincolor = Color.BLACK;

    public ModelView(Context context) {
        super(context);
    }

    public ModelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ModelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Also switches both segments from black to blue.
     */
    public void setState(float angle1,float angle2,float force1, float force2){
        this.angle1 = angle1;
        this.angle2 = angle2;
        this.force1 = force1;
        this.force2 = force2;
        maincolor = Color.BLUE;
    }

    public void setMass(float mass){
        this.mass = mass;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        Paint paint = new Paint();

        paint.setColor(Color.BLACK);

        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(15);


        // All sizes scale with the canvas. For a 300 by 600 canvas, both segment lengths are 200,
        // joints are 60 across, the chain starts at (150, 100) and the crossbar is 50 long.
        R1 = R2 = canvas.getHeight()/3f;
        int circleR = canvas.getHeight()/10;
        offset_Y = canvas.getHeight()/6;
        startX_Line1 = canvas.getWidth()/2;
        startY_Line1 = offset_Y;
        START_X = startX_Line1;
        START_Y = startY_Line1;
        length_stopa = canvas.getWidth()/6;

        // Must follow the assignments above, since countKneePoints reads START_X, START_Y, R1, R2
        // and length_stopa.
        countKneePoints(angle1,angle2);

        paint.setColor(maincolor);


        //Draw first Line
        canvas.drawLine(startX_Line1,startY_Line1,endX_Line1,endY_Line1,paint);

        paint.setColor(maincolor);

        //Draw Second Line
        canvas.drawLine(startX_Line2,startY_Line2,endX_Line2,endY_Line2,paint);
        paint.setColor(Color.BLACK);


        paint.setStrokeWidth(5);


        //Draw stopa
        canvas.drawLine(startX_stopa,startY_stopa,endX_stopa,endY_stopa,paint);

        // Joint at the start of the first line
        int offsetJointX1 = (int) startX_Line1 - circleR/2;
        int offsetJointY1 = (int) startY_Line1 - circleR/2;

        // Joint between the first and second line
        int offsetJointX2 = (int) endX_Line1 - circleR/2;
        int offsetJointY2 = (int) endY_Line1 - circleR/2;

        // Joint at the end of the second line
        int offsetJointX3 = (int) endX_Line2 - circleR/2;
        int offsetJointY3 = (int) endY_Line2 - circleR/2;

        // Each joint's bounds are a circleR square whose top-left corner is pulled back by half of
        // circleR, which centres the circle on its point. With circleR 60, the first joint spans
        // 120 to 180 in x and 70 to 130 in y.
        Drawable joint1 = ResourcesCompat.getDrawable(getResources(),R.drawable.joint_circle,null);
        joint1.setBounds(offsetJointX1, offsetJointY1,offsetJointX1 + circleR, offsetJointY1+ circleR);

        Drawable joint2 = ResourcesCompat.getDrawable(getResources(),R.drawable.joint_circle,null);
        joint2.setBounds(offsetJointX2, offsetJointY2,offsetJointX2 + circleR, offsetJointY2+ circleR);

        Drawable joint3 = ResourcesCompat.getDrawable(getResources(),R.drawable.joint_circle,null);
        joint3.setBounds(offsetJointX3, offsetJointY3,offsetJointX3 + circleR, offsetJointY3+ circleR);


        joint1.draw(canvas);
        joint2.draw(canvas);
        joint3.draw(canvas);
        //Draw Force arrows

        
        paint.setColor(Color.GREEN);


        //Draw PULL FORCE
        float c1 = force1;
        float c2 = force2;
        float mg = mass;

        // The arrow's offset is force times the chain's total vertical extent, divided by mass.
        // With the defaults on a 300 by 600 canvas the extent is 200, so a mass of 400 gives an
        // arrow from (350, 300) to (400, 300). A mass of 0, the value until setMass is called,
        // makes the float division yield an infinite or NaN end point.
        float force_length = Math.abs(endY_Line1-startY_Line1)+Math.abs(endY_Line2-startY_Line2);
        float x2 = endX_Line2+(c1*force_length)/mg;
        float y2 = endY_Line2+ (c2*force_length)/mg;

        paint.setStrokeWidth(3);
        // fillArrow leaves the paint in STROKE style, which the shaft line below then uses.
        fillArrow(paint,canvas,endX_Line2,endY_Line2,x2,y2);
        canvas.drawLine(endX_Line2,endY_Line2,x2,y2,paint);


        //Draw HEAT FORCE

        int length = (int) length_stopa/2;

        int offsetHeatX2 = (int) endX_Line1 - length;
        int offsetHeatY2 = (int) endY_Line1;

        int offsetHeatX3 = (int) endX_Line2 - length;
        int offsetHeatY3 = (int) endY_Line2;

        Drawable heatf1 = ResourcesCompat.getDrawable(getResources(),R.drawable.heatline,null);
        // The band is centred horizontally on the middle joint, about length_stopa wide, and spans
        // 5 pixels above and below the joint's y.
        heatf1.setBounds(offsetHeatX2, offsetHeatY2-5,offsetHeatX2 + length*2, offsetHeatY2+ 5);

        heatf1.draw(canvas);

        Drawable heatf2 = ResourcesCompat.getDrawable(getResources(),R.drawable.heatline,null);
        heatf2.setBounds(offsetHeatX3, offsetHeatY3,offsetHeatX3 + length*2, offsetHeatY3+ 10);


    }

    /**
     * Angles are in degrees measured from straight down: x uses sine and y uses cosine, so 0
     * points down the screen and 90 points right. The second segment's angle is absolute, not
     * relative to the first. With the defaults on a 300 by 600 canvas, the first segment ends at
     * (150, 300) and the second at (350, 300).
     */
    public void countKneePoints(double wp1, double wp2){

        double angle1 = (wp1 * Math.PI)/180;
        double angle2 = (wp2 * Math.PI)/180;

        endX_Line1 = (float) (START_X + ( R2 * Math.sin(angle1)));
        endY_Line1 = (float) (START_Y + ( R2 * Math.cos(angle1)));

        endX_Line2 = (float) (endX_Line1 +  (R1 * Math.sin(angle2)));
        endY_Line2 = (float) (endY_Line1 +  (R1 * Math.cos(angle2)));

        startX_Line2 = endX_Line1;
        startY_Line2 = endY_Line1;

        // stopa line: one third on one side of the second line's end, two thirds on the other
        double offset_off = (2*length_stopa/3);
        double offset_on = (length_stopa/3);

        // The crossbar runs perpendicular to the second segment through its end. With angle2 at
        // 90, cos is 0 and sin is 1, so a 50-pixel crossbar spans x 350 from y 316.7 down to y
        // 266.7.
        startX_stopa =(float) (endX_Line2 - offset_on*Math.cos(angle2));
        startY_stopa =(float) (endY_Line2 + offset_on*Math.sin(angle2));


        endX_stopa =(float) (endX_Line2 + offset_off*Math.cos(angle2));
        endY_stopa = (float) (endY_Line2 - offset_off*Math.sin(angle2));
    }

    public void drawArrow(Canvas canvas,float strength){

    }

    public void drawHeatForces(Canvas canvas, float value){
        Paint paint = new Paint();

        paint.setColor(Color.BLACK);

        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(15);
    }

    /**
     * Draws two 10-pixel strokes meeting at the tip, one starting 10 pixels left of the tip and
     * one ending 10 pixels below it. Both are rotated about the tip by the shaft's direction plus
     * 45 degrees. For a shaft pointing right, the strokes end about 7.1 pixels behind the tip and
     * 7.1 above or below it, forming a right-angled head symmetric about the shaft.
     */
    private void fillArrow(Paint paint,Canvas canvas,
                           float startX, float startY, float endX, float endY){
        paint.setStyle(Paint.Style.STROKE);
        final int arrowHeadLenght = 10;
        final int arrowHeadAngle = 45;
        // startX,startY is the start of the arrow and endX,endY its end
        // create the arrow head shape
        float[] arrowHeads = new float[]{endX - arrowHeadLenght, endY,
                endX, endY};
        float[] arrowHeads2 = new float[]{endX , endY,
                endX , endY + arrowHeadLenght};

        //Matrix to rotate the arrow head to the desired angle
        Matrix rotateMat = new Matrix();
        rotateMat.setRotate((float) (arrowHeadAngle
                + Math.atan2(endY - startY, endX - startX) * 180
                / Math.PI), endX, endY);
        //rotate the arrow heads
        rotateMat.mapPoints(arrowHeads);
        rotateMat.mapPoints(arrowHeads2);

        //draw the arrow heads
        canvas.drawLine( arrowHeads[0], arrowHeads[1],arrowHeads[2],arrowHeads[3], paint);
        canvas.drawLine(arrowHeads2[0], arrowHeads2[1],arrowHeads2[2],arrowHeads2[3], paint);


    }
}
