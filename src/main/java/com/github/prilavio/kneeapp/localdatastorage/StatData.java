/*
 * Plain mutable holder pairing a running step total with today's step count and a date string; the
 * no-argument constructor leaves them at 0, 0 and null.
 */
package com.github.prilavio.kneeapp.localdatastorage;

public class StatData {
    public long stepTotal;
    public int stepToday;
    public  String date;


    public StatData(){}

    public StatData(long stepTotal, int stepToday, String date){
        this.stepTotal = stepTotal;
        this.stepToday = stepToday;
        this.date = date;
    }

    @Override
    public String toString(){
       // Produces one line such as "{ stepTotal=120, stepToday= 30, <date>}".
       return  "{ stepTotal="+String.valueOf(stepTotal)+", stepToday= "+
                    String.valueOf(stepToday)+", "+date+"}";
    }
}
