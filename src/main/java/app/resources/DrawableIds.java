/*
 * Holds 421 named int constants that other code reads directly, as in DrawableIds.resIdA. The
 * class has no methods or state. Each value is a constant expression, so javac copies it into
 * every class that reads it, and a changed value takes effect there only after those classes are
 * recompiled. Every value lies between 0x7f0800a9 and 0x7f08071e and shares the upper 16 bits
 * 0x7f08, and no two constants are equal. The order of the fields in the file does not follow the
 * order of their values.
 */
package app.resources;

/**
 * Declaring the class abstract stops new DrawableIds() from compiling, though a subclass could
 * still be written; nothing here needs an instance. In the file the fields are grouped by letter
 * (A, A0 to A6, B, and so on). By value they run a to z, then A to Z, then a0 to z0, then A0 to
 * Z0, and so on up to a7 to e7, strictly increasing at each step.
 */
public abstract class DrawableIds {
  /**
   * resIdA is 0x7f080156, exactly one above resIdz at 0x7f080155, so the bare capital names carry
   * straight on from the bare lowercase ones; resIdB to resIdZ then climb by one each, up to
   * 0x7f08016f.
   */
  public static final int resIdA = 0x7f080156;
  /**
   * resIdA0 at 0x7f08018a is one above resIdz0 (0x7f080189). The 0-suffixed run, a0 to z0 then A0
   * to Z0, starts at 0x7f080170, one past resIdZ, and ends with resIdZ0 at 0x7f0801a3.
   */
  public static final int resIdA0 = 0x7f08018a;
  public static final int resIdA1 = 0x7f0801be;
  /**
   * resIdA2 is 0x7f0801f6 while resIdz2 is 0x7f0801f2, so no constant here holds 0x7f0801f3 to
   * 0x7f0801f5. Because the runs have gaps like this, adding an offset to one ID can land on a
   * value this class does not define.
   */
  public static final int resIdA2 = 0x7f0801f6;
  public static final int resIdA3 = 0x7f08037b;
  public static final int resIdA4 = 0x7f080463;
  /**
   * Within the 5 suffix the steps widen. resIdz5 is 0x7f080576, resIdA5 is 0x7f080589 and resIdB5
   * is 0x7f080598: a step of 0x13 (19) and then 0xf (15). Neighbouring names therefore need not
   * have neighbouring values.
   */
  public static final int resIdA5 = 0x7f080589;
  /**
   * resIdA6 (0x7f080640) is one above resIdz6 (0x7f08063f), the last field in the file. resIdZ6 at
   * 0x7f0806cb is then followed in value by resIda7 at 0x7f0806cc.
   */
  public static final int resIdA6 = 0x7f080640;
  public static final int resIdB = 0x7f080157;
  public static final int resIdB0 = 0x7f08018b;
  public static final int resIdB1 = 0x7f0801bf;
  public static final int resIdB2 = 0x7f0801f7;
  public static final int resIdB3 = 0x7f08037c;
  public static final int resIdB4 = 0x7f080464;
  public static final int resIdB5 = 0x7f080598;
  public static final int resIdB6 = 0x7f080641;
  public static final int resIdC = 0x7f080158;
  public static final int resIdC0 = 0x7f08018c;
  public static final int resIdC1 = 0x7f0801c0;
  public static final int resIdC2 = 0x7f0801f8;
  public static final int resIdC3 = 0x7f08037d;
  public static final int resIdC4 = 0x7f080465;
  public static final int resIdC5 = 0x7f0805de;
  public static final int resIdC6 = 0x7f080642;
  public static final int resIdD = 0x7f080159;
  public static final int resIdD0 = 0x7f08018d;
  public static final int resIdD1 = 0x7f0801c1;
  public static final int resIdD2 = 0x7f0801f9;
  public static final int resIdD3 = 0x7f08037e;
  public static final int resIdD4 = 0x7f08046a;
  public static final int resIdD5 = 0x7f0805fa;
  public static final int resIdD6 = 0x7f080643;
  public static final int resIdE = 0x7f08015a;
  public static final int resIdE0 = 0x7f08018e;
  public static final int resIdE1 = 0x7f0801c2;
  public static final int resIdE2 = 0x7f0801fa;
  public static final int resIdE3 = 0x7f08037f;
  public static final int resIdE4 = 0x7f08046b;
  public static final int resIdE5 = 0x7f0805fc;
  public static final int resIdE6 = 0x7f080644;
  public static final int resIdF = 0x7f08015b;
  public static final int resIdF0 = 0x7f08018f;
  public static final int resIdF1 = 0x7f0801c3;
  public static final int resIdF2 = 0x7f0801fb;
  public static final int resIdF3 = 0x7f080380;
  public static final int resIdF4 = 0x7f08046c;
  public static final int resIdF5 = 0x7f0805fd;
  public static final int resIdF6 = 0x7f080645;
  public static final int resIdG = 0x7f08015c;
  public static final int resIdG0 = 0x7f080190;
  public static final int resIdG1 = 0x7f0801c4;
  public static final int resIdG2 = 0x7f0801fc;
  public static final int resIdG3 = 0x7f080381;
  public static final int resIdG4 = 0x7f08046d;
  public static final int resIdG5 = 0x7f0805fe;
  public static final int resIdG6 = 0x7f080646;
  public static final int resIdH = 0x7f08015d;
  public static final int resIdH0 = 0x7f080191;
  public static final int resIdH1 = 0x7f0801c5;
  public static final int resIdH2 = 0x7f0801fd;
  public static final int resIdH3 = 0x7f080382;
  public static final int resIdH4 = 0x7f08046e;
  public static final int resIdH5 = 0x7f0805ff;
  public static final int resIdH6 = 0x7f080647;
  public static final int resIdI = 0x7f08015e;
  public static final int resIdI0 = 0x7f080192;
  public static final int resIdI1 = 0x7f0801c6;
  public static final int resIdI2 = 0x7f0801fe;
  public static final int resIdI3 = 0x7f0803a6;
  public static final int resIdI4 = 0x7f08046f;
  public static final int resIdI5 = 0x7f080600;
  public static final int resIdI6 = 0x7f08064a;
  public static final int resIdJ = 0x7f08015f;
  public static final int resIdJ0 = 0x7f080193;
  public static final int resIdJ1 = 0x7f0801c7;
  /**
   * resIdJ2 jumps to 0x7f08021d from resIdI2 at 0x7f0801fe, a step of 0x1f (31), while resIdK2 is
   * again just one higher at 0x7f08021e.
   */
  public static final int resIdJ2 = 0x7f08021d;
  public static final int resIdJ3 = 0x7f0803b0;
  public static final int resIdJ4 = 0x7f080470;
  public static final int resIdJ5 = 0x7f080601;
  public static final int resIdJ6 = 0x7f08064b;
  public static final int resIdK = 0x7f080160;
  public static final int resIdK0 = 0x7f080194;
  public static final int resIdK1 = 0x7f0801c8;
  public static final int resIdK2 = 0x7f08021e;
  public static final int resIdK3 = 0x7f0803ba;
  public static final int resIdK4 = 0x7f080471;
  public static final int resIdK5 = 0x7f080602;
  public static final int resIdK6 = 0x7f08064c;
  public static final int resIdL = 0x7f080161;
  public static final int resIdL0 = 0x7f080195;
  public static final int resIdL1 = 0x7f0801c9;
  public static final int resIdL2 = 0x7f080221;
  public static final int resIdL3 = 0x7f0803bb;
  public static final int resIdL4 = 0x7f080476;
  public static final int resIdL5 = 0x7f080603;
  public static final int resIdL6 = 0x7f08064d;
  public static final int resIdM = 0x7f080162;
  public static final int resIdM0 = 0x7f080196;
  public static final int resIdM1 = 0x7f0801ca;
  public static final int resIdM2 = 0x7f080222;
  public static final int resIdM3 = 0x7f0803bf;
  public static final int resIdM4 = 0x7f080477;
  public static final int resIdM5 = 0x7f080604;
  public static final int resIdM6 = 0x7f080652;
  public static final int resIdN = 0x7f080163;
  public static final int resIdN0 = 0x7f080197;
  public static final int resIdN1 = 0x7f0801cb;
  public static final int resIdN2 = 0x7f080223;
  /**
   * resIdN3 at 0x7f080406 is 0x47 (71) above resIdM3 at 0x7f0803bf.
   */
  public static final int resIdN3 = 0x7f080406;
  public static final int resIdN4 = 0x7f080478;
  public static final int resIdN5 = 0x7f080605;
  public static final int resIdN6 = 0x7f08065e;
  public static final int resIdO = 0x7f080164;
  public static final int resIdO0 = 0x7f080198;
  public static final int resIdO1 = 0x7f0801cc;
  public static final int resIdO2 = 0x7f080224;
  public static final int resIdO3 = 0x7f08040f;
  /**
   * resIdO4 at 0x7f0804dc is 0x64 (100) above resIdN4 at 0x7f080478, the widest step inside the 4
   * suffix.
   */
  public static final int resIdO4 = 0x7f0804dc;
  public static final int resIdO5 = 0x7f080606;
  public static final int resIdO6 = 0x7f08066b;
  public static final int resIdP = 0x7f080165;
  public static final int resIdP0 = 0x7f080199;
  public static final int resIdP1 = 0x7f0801cd;
  public static final int resIdP2 = 0x7f080225;
  public static final int resIdP3 = 0x7f080413;
  public static final int resIdP4 = 0x7f0804e1;
  public static final int resIdP5 = 0x7f080607;
  public static final int resIdP6 = 0x7f08069b;
  public static final int resIdQ = 0x7f080166;
  public static final int resIdQ0 = 0x7f08019a;
  public static final int resIdQ1 = 0x7f0801ce;
  public static final int resIdQ2 = 0x7f080226;
  public static final int resIdQ3 = 0x7f080414;
  public static final int resIdQ4 = 0x7f0804e4;
  public static final int resIdQ5 = 0x7f080608;
  public static final int resIdQ6 = 0x7f08069d;
  public static final int resIdR = 0x7f080167;
  public static final int resIdR0 = 0x7f08019b;
  public static final int resIdR1 = 0x7f0801cf;
  public static final int resIdR2 = 0x7f080227;
  public static final int resIdR3 = 0x7f08042e;
  public static final int resIdR4 = 0x7f0804e5;
  public static final int resIdR5 = 0x7f080609;
  public static final int resIdR6 = 0x7f08069e;
  /**
   * Every constant here is a compile-time constant and no two are equal, so any of them can appear
   * together as case labels in one switch without a duplicate-label error.
   */
  public static final int resIdS = 0x7f080168;
  public static final int resIdS0 = 0x7f08019c;
  public static final int resIdS1 = 0x7f0801d0;
  public static final int resIdS2 = 0x7f080228;
  public static final int resIdS3 = 0x7f080431;
  public static final int resIdS4 = 0x7f0804e6;
  public static final int resIdS5 = 0x7f08060b;
  public static final int resIdS6 = 0x7f08069f;
  public static final int resIdT = 0x7f080169;
  public static final int resIdT0 = 0x7f08019d;
  public static final int resIdT1 = 0x7f0801d1;
  public static final int resIdT2 = 0x7f080229;
  public static final int resIdT3 = 0x7f08043c;
  public static final int resIdT4 = 0x7f0804e7;
  public static final int resIdT5 = 0x7f08060c;
  public static final int resIdT6 = 0x7f0806a1;
  public static final int resIdU = 0x7f08016a;
  public static final int resIdU0 = 0x7f08019e;
  public static final int resIdU1 = 0x7f0801d2;
  public static final int resIdU2 = 0x7f08022a;
  public static final int resIdU3 = 0x7f08043d;
  public static final int resIdU4 = 0x7f0804e8;
  public static final int resIdU5 = 0x7f08060d;
  public static final int resIdU6 = 0x7f0806a2;
  public static final int resIdV = 0x7f08016b;
  public static final int resIdV0 = 0x7f08019f;
  public static final int resIdV1 = 0x7f0801d3;
  public static final int resIdV2 = 0x7f08022b;
  public static final int resIdV3 = 0x7f080441;
  public static final int resIdV4 = 0x7f0804e9;
  public static final int resIdV5 = 0x7f08060e;
  public static final int resIdV6 = 0x7f0806a3;
  public static final int resIdW = 0x7f08016c;
  public static final int resIdW0 = 0x7f0801a0;
  public static final int resIdW1 = 0x7f0801d4;
  public static final int resIdW2 = 0x7f08022c;
  public static final int resIdW3 = 0x7f080442;
  public static final int resIdW4 = 0x7f0804ea;
  public static final int resIdW5 = 0x7f080610;
  public static final int resIdW6 = 0x7f0806a4;
  public static final int resIdX = 0x7f08016d;
  public static final int resIdX0 = 0x7f0801a1;
  public static final int resIdX1 = 0x7f0801d5;
  public static final int resIdX2 = 0x7f08022d;
  public static final int resIdX3 = 0x7f080443;
  public static final int resIdX4 = 0x7f0804eb;
  public static final int resIdX5 = 0x7f080611;
  public static final int resIdX6 = 0x7f0806a5;
  public static final int resIdY = 0x7f08016e;
  public static final int resIdY0 = 0x7f0801a2;
  public static final int resIdY1 = 0x7f0801d6;
  public static final int resIdY2 = 0x7f08022e;
  public static final int resIdY3 = 0x7f080444;
  public static final int resIdY4 = 0x7f0804ec;
  public static final int resIdY5 = 0x7f080612;
  public static final int resIdY6 = 0x7f0806b0;
  public static final int resIdZ = 0x7f08016f;
  public static final int resIdZ0 = 0x7f0801a3;
  public static final int resIdZ1 = 0x7f0801d7;
  /**
   * resIdZ2 (0x7f0802cd) sits 0x9f (159) above resIdY2 (0x7f08022e), and the next value, resIda3,
   * is 0x7f0802e0, a further 0x13 (19) on.
   */
  public static final int resIdZ2 = 0x7f0802cd;
  public static final int resIdZ3 = 0x7f080445;
  public static final int resIdZ4 = 0x7f0804ed;
  public static final int resIdZ5 = 0x7f080613;
  /**
   * resIdZ6 at 0x7f0806cb ends the capital runs. Only the lowercase groups a to e go on to a 7
   * suffix, so the next value is resIda7 at 0x7f0806cc.
   */
  public static final int resIdZ6 = 0x7f0806cb;
  /**
   * resIda holds the smallest value in the class, 0x7f0800a9 (2131230889 in decimal). Every value
   * starts with 0x7f, which is below 0x80, so all of them are positive ints, well under
   * Integer.MAX_VALUE (2147483647).
   */
  public static final int resIda = 0x7f0800a9;
  public static final int resIda0 = 0x7f080170;
  public static final int resIda1 = 0x7f0801a4;
  public static final int resIda2 = 0x7f0801d8;
  /**
   * resIda3 through resIdc3 step by one from 0x7f0802e0, then resIdd3 leaps to 0x7f080364, a
   * difference of 0x82 (130).
   */
  public static final int resIda3 = 0x7f0802e0;
  public static final int resIda4 = 0x7f080446;
  public static final int resIda5 = 0x7f0804f7;
  public static final int resIda6 = 0x7f080614;
  /**
   * The groups a to e are the only ones with a 7 suffix, so each holds nine names against eight
   * for every other letter. That gives 5 × 9 + 21 × 8 lowercase names plus 26 × 8 capital names,
   * 421 constants in all.
   */
  public static final int resIda7 = 0x7f0806cc;
  public static final int resIdb = 0x7f0800aa;
  public static final int resIdb0 = 0x7f080171;
  public static final int resIdb1 = 0x7f0801a5;
  public static final int resIdb2 = 0x7f0801d9;
  public static final int resIdb3 = 0x7f0802e1;
  public static final int resIdb4 = 0x7f080447;
  public static final int resIdb5 = 0x7f0804f8;
  public static final int resIdb6 = 0x7f080615;
  public static final int resIdb7 = 0x7f0806cd;
  public static final int resIdc = 0x7f0800ab;
  public static final int resIdc0 = 0x7f080172;
  public static final int resIdc1 = 0x7f0801a6;
  public static final int resIdc2 = 0x7f0801da;
  public static final int resIdc3 = 0x7f0802e2;
  public static final int resIdc4 = 0x7f080448;
  public static final int resIdc5 = 0x7f0804fc;
  public static final int resIdc6 = 0x7f080616;
  public static final int resIdc7 = 0x7f0806d8;
  /**
   * resIdd (0x7f0800b8) is 0xd (13) above resIdc (0x7f0800ab). The bare lowercase names a to h are
   * spread out, and only from resIdi onward do they step by one through resIdz.
   */
  public static final int resIdd = 0x7f0800b8;
  public static final int resIdd0 = 0x7f080173;
  public static final int resIdd1 = 0x7f0801a7;
  public static final int resIdd2 = 0x7f0801db;
  public static final int resIdd3 = 0x7f080364;
  public static final int resIdd4 = 0x7f080449;
  public static final int resIdd5 = 0x7f080507;
  public static final int resIdd6 = 0x7f080617;
  public static final int resIdd7 = 0x7f0806d9;
  public static final int resIde = 0x7f0800c8;
  public static final int resIde0 = 0x7f080174;
  public static final int resIde1 = 0x7f0801a8;
  public static final int resIde2 = 0x7f0801dc;
  public static final int resIde3 = 0x7f080365;
  public static final int resIde4 = 0x7f08044a;
  public static final int resIde5 = 0x7f080510;
  public static final int resIde6 = 0x7f080618;
  /**
   * resIde7, 0x7f08071e, holds the largest value in the class, 0x675 (1653) above resIda.
   */
  public static final int resIde7 = 0x7f08071e;
  /**
   * From resIdf on, each lowercase group stops at the 6 suffix.
   */
  public static final int resIdf = 0x7f0800c9;
  public static final int resIdf0 = 0x7f080175;
  public static final int resIdf1 = 0x7f0801a9;
  public static final int resIdf2 = 0x7f0801dd;
  public static final int resIdf3 = 0x7f080366;
  public static final int resIdf4 = 0x7f08044b;
  public static final int resIdf5 = 0x7f080533;
  public static final int resIdf6 = 0x7f080619;
  public static final int resIdg = 0x7f0800f1;
  public static final int resIdg0 = 0x7f080176;
  public static final int resIdg1 = 0x7f0801aa;
  public static final int resIdg2 = 0x7f0801de;
  public static final int resIdg3 = 0x7f080367;
  public static final int resIdg4 = 0x7f08044c;
  public static final int resIdg5 = 0x7f080534;
  public static final int resIdg6 = 0x7f08061a;
  public static final int resIdh = 0x7f0800f2;
  public static final int resIdh0 = 0x7f080177;
  public static final int resIdh1 = 0x7f0801ab;
  public static final int resIdh2 = 0x7f0801df;
  public static final int resIdh3 = 0x7f080368;
  public static final int resIdh4 = 0x7f08044d;
  public static final int resIdh5 = 0x7f08053e;
  public static final int resIdh6 = 0x7f08061b;
  /**
   * resIdi is 0x7f080144, a jump of 0x52 (82) from resIdh at 0x7f0800f2.
   */
  public static final int resIdi = 0x7f080144;
  public static final int resIdi0 = 0x7f080178;
  public static final int resIdi1 = 0x7f0801ac;
  /**
   * resIdi2 is 0x7f0801e1, two above resIdh2 (0x7f0801df), so no constant here holds 0x7f0801e0.
   */
  public static final int resIdi2 = 0x7f0801e1;
  public static final int resIdi3 = 0x7f080369;
  public static final int resIdi4 = 0x7f08044e;
  public static final int resIdi5 = 0x7f080549;
  public static final int resIdi6 = 0x7f08061c;
  public static final int resIdj = 0x7f080145;
  public static final int resIdj0 = 0x7f080179;
  public static final int resIdj1 = 0x7f0801ad;
  public static final int resIdj2 = 0x7f0801e2;
  public static final int resIdj3 = 0x7f08036a;
  public static final int resIdj4 = 0x7f08044f;
  public static final int resIdj5 = 0x7f08054a;
  public static final int resIdj6 = 0x7f08061d;
  public static final int resIdk = 0x7f080146;
  public static final int resIdk0 = 0x7f08017a;
  public static final int resIdk1 = 0x7f0801ae;
  public static final int resIdk2 = 0x7f0801e3;
  public static final int resIdk3 = 0x7f08036b;
  public static final int resIdk4 = 0x7f080450;
  public static final int resIdk5 = 0x7f08054b;
  public static final int resIdk6 = 0x7f08061e;
  public static final int resIdl = 0x7f080147;
  public static final int resIdl0 = 0x7f08017b;
  public static final int resIdl1 = 0x7f0801af;
  public static final int resIdl2 = 0x7f0801e4;
  public static final int resIdl3 = 0x7f08036c;
  public static final int resIdl4 = 0x7f080451;
  public static final int resIdl5 = 0x7f08054d;
  public static final int resIdl6 = 0x7f08061f;
  public static final int resIdm = 0x7f080148;
  public static final int resIdm0 = 0x7f08017c;
  public static final int resIdm1 = 0x7f0801b0;
  public static final int resIdm2 = 0x7f0801e5;
  public static final int resIdm3 = 0x7f08036d;
  public static final int resIdm4 = 0x7f080452;
  public static final int resIdm5 = 0x7f08054e;
  /**
   * From resIda6 (0x7f080614) to resIdl6 (0x7f08061f) the values rise by one each. resIdm6
   * (0x7f080622) breaks that pattern at three above resIdl6, and resIdn6 is three higher again at
   * 0x7f080625.
   */
  public static final int resIdm6 = 0x7f080622;
  public static final int resIdn = 0x7f080149;
  public static final int resIdn0 = 0x7f08017d;
  public static final int resIdn1 = 0x7f0801b1;
  public static final int resIdn2 = 0x7f0801e6;
  public static final int resIdn3 = 0x7f08036e;
  public static final int resIdn4 = 0x7f080453;
  public static final int resIdn5 = 0x7f08054f;
  public static final int resIdn6 = 0x7f080625;
  public static final int resIdo = 0x7f08014a;
  public static final int resIdo0 = 0x7f08017e;
  public static final int resIdo1 = 0x7f0801b2;
  public static final int resIdo2 = 0x7f0801e7;
  public static final int resIdo3 = 0x7f08036f;
  public static final int resIdo4 = 0x7f080454;
  public static final int resIdo5 = 0x7f080550;
  /**
   * resIdo6 at 0x7f080634 is 0xf (15) above resIdn6, after which the 6 suffix steps by one again
   * through resIdz6.
   */
  public static final int resIdo6 = 0x7f080634;
  public static final int resIdp = 0x7f08014b;
  public static final int resIdp0 = 0x7f08017f;
  public static final int resIdp1 = 0x7f0801b3;
  public static final int resIdp2 = 0x7f0801e8;
  public static final int resIdp3 = 0x7f080370;
  public static final int resIdp4 = 0x7f080455;
  public static final int resIdp5 = 0x7f080551;
  public static final int resIdp6 = 0x7f080635;
  public static final int resIdq = 0x7f08014c;
  public static final int resIdq0 = 0x7f080180;
  public static final int resIdq1 = 0x7f0801b4;
  public static final int resIdq2 = 0x7f0801e9;
  public static final int resIdq3 = 0x7f080371;
  public static final int resIdq4 = 0x7f080456;
  public static final int resIdq5 = 0x7f080557;
  public static final int resIdq6 = 0x7f080636;
  public static final int resIdr = 0x7f08014d;
  public static final int resIdr0 = 0x7f080181;
  public static final int resIdr1 = 0x7f0801b5;
  public static final int resIdr2 = 0x7f0801ea;
  public static final int resIdr3 = 0x7f080372;
  public static final int resIdr4 = 0x7f080457;
  public static final int resIdr5 = 0x7f08055c;
  public static final int resIdr6 = 0x7f080637;
  public static final int resIds = 0x7f08014e;
  public static final int resIds0 = 0x7f080182;
  public static final int resIds1 = 0x7f0801b6;
  public static final int resIds2 = 0x7f0801eb;
  public static final int resIds3 = 0x7f080373;
  public static final int resIds4 = 0x7f080458;
  public static final int resIds5 = 0x7f08055d;
  public static final int resIds6 = 0x7f080638;
  public static final int resIdt = 0x7f08014f;
  public static final int resIdt0 = 0x7f080183;
  public static final int resIdt1 = 0x7f0801b7;
  public static final int resIdt2 = 0x7f0801ec;
  public static final int resIdt3 = 0x7f080374;
  public static final int resIdt4 = 0x7f080459;
  public static final int resIdt5 = 0x7f08055e;
  public static final int resIdt6 = 0x7f080639;
  public static final int resIdu = 0x7f080150;
  public static final int resIdu0 = 0x7f080184;
  public static final int resIdu1 = 0x7f0801b8;
  public static final int resIdu2 = 0x7f0801ed;
  public static final int resIdu3 = 0x7f080375;
  public static final int resIdu4 = 0x7f08045a;
  public static final int resIdu5 = 0x7f08055f;
  public static final int resIdu6 = 0x7f08063a;
  public static final int resIdv = 0x7f080151;
  public static final int resIdv0 = 0x7f080185;
  public static final int resIdv1 = 0x7f0801b9;
  public static final int resIdv2 = 0x7f0801ee;
  public static final int resIdv3 = 0x7f080376;
  public static final int resIdv4 = 0x7f08045b;
  public static final int resIdv5 = 0x7f080560;
  public static final int resIdv6 = 0x7f08063b;
  public static final int resIdw = 0x7f080152;
  public static final int resIdw0 = 0x7f080186;
  public static final int resIdw1 = 0x7f0801ba;
  public static final int resIdw2 = 0x7f0801ef;
  public static final int resIdw3 = 0x7f080377;
  public static final int resIdw4 = 0x7f08045c;
  public static final int resIdw5 = 0x7f080561;
  public static final int resIdw6 = 0x7f08063c;
  public static final int resIdx = 0x7f080153;
  public static final int resIdx0 = 0x7f080187;
  public static final int resIdx1 = 0x7f0801bb;
  public static final int resIdx2 = 0x7f0801f0;
  public static final int resIdx3 = 0x7f080378;
  public static final int resIdx4 = 0x7f08045d;
  /**
   * resIdx5 at 0x7f080574 is 0x13 (19) above resIdw5 at 0x7f080561.
   */
  public static final int resIdx5 = 0x7f080574;
  public static final int resIdx6 = 0x7f08063d;
  public static final int resIdy = 0x7f080154;
  public static final int resIdy0 = 0x7f080188;
  public static final int resIdy1 = 0x7f0801bc;
  public static final int resIdy2 = 0x7f0801f1;
  public static final int resIdy3 = 0x7f080379;
  public static final int resIdy4 = 0x7f080461;
  public static final int resIdy5 = 0x7f080575;
  public static final int resIdy6 = 0x7f08063e;
  public static final int resIdz = 0x7f080155;
  public static final int resIdz0 = 0x7f080189;
  public static final int resIdz1 = 0x7f0801bd;
  public static final int resIdz2 = 0x7f0801f2;
  public static final int resIdz3 = 0x7f08037a;
  public static final int resIdz4 = 0x7f080462;
  public static final int resIdz5 = 0x7f080576;
  /**
   * resIdz6, the last field in the file, is 0x7f08063f and not the largest value; resIdA6 is
   * exactly one above it.
   */
  public static final int resIdz6 = 0x7f08063f;
}
