/*
 * Holds a fixed table of 161 named int values, one group per letter with upper-case names first
 * and lower-case names second, each set once in the class's static initializer. Nothing here reads
 * the values. Other code reads them as static fields, and the first such access initializes the
 * class, so the static block runs before any value is seen. The fields are blank finals assigned
 * in the static block rather than at declaration, so they are not compile-time constants: callers
 * read them at run time instead of having the numbers inlined. The values rise in runs that never
 * overlap, so each name has its own number.
 */
package app.resources;

/**
 * The class has only static members and no constructor body, and being abstract it can't be
 * instantiated, so its fields are used through the class name alone.
 */
public abstract class ResourceIdsOne {
    /**
     * Each upper-case letter has exactly three fields, a bare name and the suffixes 0 and 1, which
     * makes 78 fields for A to Z.
     */
    public static final int firstUpperA;
    public static final int firstUpperA0;
    public static final int firstUpperA1;
    public static final int firstUpperB;
    public static final int firstUpperB0;
    public static final int firstUpperB1;
    public static final int firstUpperC;
    public static final int firstUpperC0;
    public static final int firstUpperC1;
    public static final int firstUpperD;
    public static final int firstUpperD0;
    public static final int firstUpperD1;
    public static final int firstUpperE;
    public static final int firstUpperE0;
    public static final int firstUpperE1;
    public static final int firstUpperF;
    public static final int firstUpperF0;
    public static final int firstUpperF1;
    public static final int firstUpperG;
    public static final int firstUpperG0;
    public static final int firstUpperG1;
    public static final int firstUpperH;
    public static final int firstUpperH0;
    public static final int firstUpperH1;
    public static final int firstUpperI;
    public static final int firstUpperI0;
    public static final int firstUpperI1;
    public static final int firstUpperJ;
    public static final int firstUpperJ0;
    public static final int firstUpperJ1;
    public static final int firstUpperK;
    public static final int firstUpperK0;
    public static final int firstUpperK1;
    public static final int firstUpperL;
    public static final int firstUpperL0;
    public static final int firstUpperL1;
    public static final int firstUpperM;
    public static final int firstUpperM0;
    public static final int firstUpperM1;
    public static final int firstUpperN;
    public static final int firstUpperN0;
    public static final int firstUpperN1;
    public static final int firstUpperO;
    public static final int firstUpperO0;
    public static final int firstUpperO1;
    public static final int firstUpperP;
    public static final int firstUpperP0;
    public static final int firstUpperP1;
    public static final int firstUpperQ;
    public static final int firstUpperQ0;
    public static final int firstUpperQ1;
    public static final int firstUpperR;
    public static final int firstUpperR0;
    public static final int firstUpperR1;
    public static final int firstUpperS;
    public static final int firstUpperS0;
    public static final int firstUpperS1;
    public static final int firstUpperT;
    public static final int firstUpperT0;
    public static final int firstUpperT1;
    public static final int firstUpperU;
    public static final int firstUpperU0;
    public static final int firstUpperU1;
    public static final int firstUpperV;
    public static final int firstUpperV0;
    public static final int firstUpperV1;
    public static final int firstUpperW;
    public static final int firstUpperW0;
    public static final int firstUpperW1;
    public static final int firstUpperX;
    public static final int firstUpperX0;
    public static final int firstUpperX1;
    public static final int firstUpperY;
    public static final int firstUpperY0;
    public static final int firstUpperY1;
    public static final int firstUpperZ;
    public static final int firstUpperZ0;
    public static final int firstUpperZ1;
    /**
     * Lower-case letters also have a bare name and suffixes 0 and 1, but A to E add a fourth field
     * with suffix 2. That makes 26 times 3 plus 5, or 83 fields.
     */
    public static final int firstLowerA;
    public static final int firstLowerA0;
    public static final int firstLowerA1;
    /**
     * This is the first of the five suffix-2 fields, which run through firstLowerE2.
     */
    public static final int firstLowerA2;
    public static final int firstLowerB;
    public static final int firstLowerB0;
    public static final int firstLowerB1;
    public static final int firstLowerB2;
    public static final int firstLowerC;
    public static final int firstLowerC0;
    public static final int firstLowerC1;
    public static final int firstLowerC2;
    public static final int firstLowerD;
    public static final int firstLowerD0;
    public static final int firstLowerD1;
    public static final int firstLowerD2;
    public static final int firstLowerE;
    public static final int firstLowerE0;
    public static final int firstLowerE1;
    public static final int firstLowerE2;
    public static final int firstLowerF;
    public static final int firstLowerF0;
    public static final int firstLowerF1;
    /**
     * From F onward the lower-case groups stop at suffix 1. A new field declared here must also be
     * assigned in the static block, or compilation fails because a blank final is left unassigned.
     */
    public static final int firstLowerG;
    public static final int firstLowerG0;
    public static final int firstLowerG1;
    public static final int firstLowerH;
    public static final int firstLowerH0;
    public static final int firstLowerH1;
    public static final int firstLowerI;
    public static final int firstLowerI0;
    public static final int firstLowerI1;
    public static final int firstLowerJ;
    public static final int firstLowerJ0;
    public static final int firstLowerJ1;
    public static final int firstLowerK;
    public static final int firstLowerK0;
    public static final int firstLowerK1;
    public static final int firstLowerL;
    public static final int firstLowerL0;
    public static final int firstLowerL1;
    public static final int firstLowerM;
    public static final int firstLowerM0;
    public static final int firstLowerM1;
    public static final int firstLowerN;
    public static final int firstLowerN0;
    public static final int firstLowerN1;
    public static final int firstLowerO;
    public static final int firstLowerO0;
    public static final int firstLowerO1;
    public static final int firstLowerP;
    public static final int firstLowerP0;
    public static final int firstLowerP1;
    public static final int firstLowerQ;
    public static final int firstLowerQ0;
    public static final int firstLowerQ1;
    public static final int firstLowerR;
    public static final int firstLowerR0;
    public static final int firstLowerR1;
    public static final int firstLowerS;
    public static final int firstLowerS0;
    public static final int firstLowerS1;
    public static final int firstLowerT;
    public static final int firstLowerT0;
    public static final int firstLowerT1;
    public static final int firstLowerU;
    public static final int firstLowerU0;
    public static final int firstLowerU1;
    public static final int firstLowerV;
    public static final int firstLowerV0;
    public static final int firstLowerV1;
    public static final int firstLowerW;
    public static final int firstLowerW0;
    public static final int firstLowerW1;
    public static final int firstLowerX;
    public static final int firstLowerX0;
    public static final int firstLowerX1;
    public static final int firstLowerY;
    public static final int firstLowerY0;
    public static final int firstLowerY1;
    public static final int firstLowerZ;
    public static final int firstLowerZ0;
    public static final int firstLowerZ1;

    static {
        // Every blank final above must be definitely assigned exactly once in this block; leaving
        // one out or assigning one twice is a compile error. The bare upper-case values rise
        // alphabetically, from 2131493045 for A to 2131493080 for Z, with small gaps such as
        // 2131493045 to 2131493051 between A and B.
        firstUpperA = 2131493045;
        // The suffix-0 upper-case values form their own rising run, from 2131493136 for A to
        // 2131493177 for Z.
        firstUpperA0 = 2131493136;
        // The suffix-1 upper-case values run from 2131493252 for A to 2131493409 for Z. This run
        // has the widest spacing, for example 2131493337 for Y to 2131493409 for Z.
        firstUpperA1 = 2131493252;
        firstUpperB = 2131493051;
        firstUpperB0 = 2131493138;
        firstUpperB1 = 2131493253;
        firstUpperC = 2131493054;
        firstUpperC0 = 2131493140;
        firstUpperC1 = 2131493254;
        firstUpperD = 2131493056;
        firstUpperD0 = 2131493141;
        firstUpperD1 = 2131493256;
        firstUpperE = 2131493057;
        firstUpperE0 = 2131493150;
        firstUpperE1 = 2131493260;
        firstUpperF = 2131493058;
        firstUpperF0 = 2131493151;
        firstUpperF1 = 2131493262;
        firstUpperG = 2131493059;
        firstUpperG0 = 2131493155;
        firstUpperG1 = 2131493277;
        firstUpperH = 2131493060;
        firstUpperH0 = 2131493156;
        firstUpperH1 = 2131493278;
        firstUpperI = 2131493061;
        firstUpperI0 = 2131493157;
        firstUpperI1 = 2131493279;
        firstUpperJ = 2131493063;
        firstUpperJ0 = 2131493158;
        firstUpperJ1 = 2131493290;
        firstUpperK = 2131493064;
        firstUpperK0 = 2131493159;
        firstUpperK1 = 2131493294;
        firstUpperL = 2131493065;
        firstUpperL0 = 2131493160;
        firstUpperL1 = 2131493307;
        firstUpperM = 2131493066;
        firstUpperM0 = 2131493162;
        firstUpperM1 = 2131493308;
        firstUpperN = 2131493068;
        firstUpperN0 = 2131493163;
        firstUpperN1 = 2131493309;
        firstUpperO = 2131493069;
        firstUpperO0 = 2131493164;
        firstUpperO1 = 2131493310;
        firstUpperP = 2131493070;
        firstUpperP0 = 2131493165;
        firstUpperP1 = 2131493311;
        firstUpperQ = 2131493071;
        firstUpperQ0 = 2131493166;
        firstUpperQ1 = 2131493312;
        firstUpperR = 2131493072;
        firstUpperR0 = 2131493167;
        firstUpperR1 = 2131493313;
        firstUpperS = 2131493073;
        firstUpperS0 = 2131493168;
        firstUpperS1 = 2131493314;
        firstUpperT = 2131493074;
        firstUpperT0 = 2131493170;
        firstUpperT1 = 2131493315;
        firstUpperU = 2131493075;
        firstUpperU0 = 2131493171;
        firstUpperU1 = 2131493316;
        firstUpperV = 2131493076;
        firstUpperV0 = 2131493172;
        firstUpperV1 = 2131493317;
        firstUpperW = 2131493077;
        firstUpperW0 = 2131493174;
        firstUpperW1 = 2131493330;
        firstUpperX = 2131493078;
        firstUpperX0 = 2131493175;
        firstUpperX1 = 2131493331;
        firstUpperY = 2131493079;
        firstUpperY0 = 2131493176;
        firstUpperY1 = 2131493337;
        // firstUpperZ at 2131493080 is directly followed by firstLowerA0 at 2131493081, so the
        // bare upper-case run and the suffix-0 lower-case run meet with no gap.
        firstUpperZ = 2131493080;
        firstUpperZ0 = 2131493177;
        firstUpperZ1 = 2131493409;
        // The bare lower-case values are the lowest in the table, from 2131492897 for a to
        // 2131493035 for z, which is just below firstUpperA at 2131493045. Sorted by value, the
        // runs go: bare lower, bare upper, lower 0, upper 0, lower 1, upper 1, lower 2.
        firstLowerA = 2131492897;
        // The suffix-0 lower-case values run from 2131493081 to 2131493135, and the next value up
        // is firstUpperA0 at 2131493136.
        firstLowerA0 = 2131493081;
        // The suffix-1 lower-case values run from 2131493178, one above firstUpperZ0 at
        // 2131493177, to 2131493251.
        firstLowerA1 = 2131493178;
        // The five suffix-2 values, 2131493410 to 2131493427, are the highest in the table and
        // start one above firstUpperZ1 at 2131493409.
        firstLowerA2 = 2131493410;
        firstLowerB = 2131492900;
        firstLowerB0 = 2131493082;
        firstLowerB1 = 2131493181;
        firstLowerB2 = 2131493411;
        firstLowerC = 2131492901;
        firstLowerC0 = 2131493092;
        firstLowerC1 = 2131493187;
        firstLowerC2 = 2131493425;
        firstLowerD = 2131492902;
        firstLowerD0 = 2131493103;
        // This line holds two assignments, for firstLowerD1 and firstLowerD2. Both count toward
        // the once-only rule for blank finals, so removing either field means editing this shared
        // line.
        firstLowerD1 = 2131493188; firstLowerD2 = 2131493426;
        firstLowerE = 2131492905;
        firstLowerE0 = 2131493104;
        firstLowerE1 = 2131493194;
        firstLowerE2 = 2131493427;
        // The f group has only bare, 0 and 1 fields, in line with the lower-case groups from F
        // onward.
        firstLowerF = 2131492907;
        firstLowerF0 = 2131493105;
        firstLowerF1 = 2131493207;
        firstLowerG = 2131492912;
        firstLowerG0 = 2131493106;
        firstLowerG1 = 2131493218;
        // The bare lower-case run has large gaps, such as g at 2131492912 and h at 2131492928. The
        // order is still strictly rising, so a value placed in a gap keeps the order as long as it
        // falls between its neighbours.
        firstLowerH = 2131492928;
        firstLowerH0 = 2131493107;
        firstLowerH1 = 2131493219;
        firstLowerI = 2131492930;
        firstLowerI0 = 2131493108;
        firstLowerI1 = 2131493220;
        firstLowerJ = 2131492932;
        firstLowerJ0 = 2131493111;
        firstLowerJ1 = 2131493222;
        firstLowerK = 2131492933;
        firstLowerK0 = 2131493113;
        firstLowerK1 = 2131493223;
        firstLowerL = 2131492943;
        firstLowerL0 = 2131493114;
        firstLowerL1 = 2131493224;
        firstLowerM = 2131492944;
        firstLowerM0 = 2131493115;
        firstLowerM1 = 2131493226;
        firstLowerN = 2131492945;
        firstLowerN0 = 2131493116;
        firstLowerN1 = 2131493231;
        firstLowerO = 2131492947;
        firstLowerO0 = 2131493117;
        firstLowerO1 = 2131493232;
        firstLowerP = 2131492950;
        firstLowerP0 = 2131493118;
        firstLowerP1 = 2131493233;
        firstLowerQ = 2131492951;
        firstLowerQ0 = 2131493120;
        firstLowerQ1 = 2131493239;
        // The bare run jumps from q at 2131492951 to r at 2131493014. Nothing in this class checks
        // that values are distinct, so any changed value has to be compared against all seven runs
        // by hand.
        firstLowerR = 2131493014;
        firstLowerR0 = 2131493121;
        firstLowerR1 = 2131493243;
        firstLowerS = 2131493021;
        firstLowerS0 = 2131493125;
        firstLowerS1 = 2131493244;
        firstLowerT = 2131493022;
        firstLowerT0 = 2131493126;
        firstLowerT1 = 2131493245;
        firstLowerU = 2131493025;
        firstLowerU0 = 2131493127;
        firstLowerU1 = 2131493246;
        firstLowerV = 2131493026;
        firstLowerV0 = 2131493128;
        firstLowerV1 = 2131493247;
        firstLowerW = 2131493029;
        firstLowerW0 = 2131493131;
        firstLowerW1 = 2131493248;
        firstLowerX = 2131493030;
        firstLowerX0 = 2131493133;
        firstLowerX1 = 2131493249;
        firstLowerY = 2131493034;
        firstLowerY0 = 2131493134;
        firstLowerY1 = 2131493250;
        // In this last group, firstLowerZ1 at 2131493251 sits one below firstUpperA1 at
        // 2131493252, which closes the lower-1 run just before the upper-1 run begins.
        firstLowerZ = 2131493035;
        firstLowerZ0 = 2131493135;
        firstLowerZ1 = 2131493251;
    }
}
