/*
 * Holds a fixed table of int identifiers as compile-time constants that other code reads by field
 * name; nothing here computes, stores or calls anything at run time. Every field is static, final,
 * of type int and set from a plain literal, so javac copies the value into each class that reads
 * it, and a changed value reaches a caller only after that caller is recompiled. The fields do not
 * refer to one another, so there is no shared mutable state and no call order to keep. Declaration
 * order and the blank-line grouping have no effect on behaviour.
 */
package app.resources;

// Compiled resource identifiers, each field named after its own value.
public abstract class ResourceIds {
    /**
     * The class is abstract but declares no abstract methods, so this only blocks writing new
     * ResourceIds(). Callers read the fields statically, for example
     * ResourceIds.resourceId2131820810, and never need an instance.
     */
    public static final int resourceId2131820810 = 2131820810;
    public static final int resourceId2131821103 = 2131821103;
    public static final int resourceId2131821156 = 2131821156;
    public static final int resourceId2131821208 = 2131821208;
    public static final int resourceId2131821583 = 2131821583;
    public static final int resourceId2131822177 = 2131822177;
    public static final int resourceId2131822298 = 2131822298;
    public static final int resourceId2131822836 = 2131822836;

    /**
     * Each name is resourceId followed by the field's own decimal value. Two fields with the same
     * value would therefore need the same name and fail to compile, so no value can appear twice
     * in this class while the pattern is kept. The compiler does not check that a name and its
     * literal agree, so edit both together when adding or changing an entry.
     */
    public static final int resourceId2131820813 = 2131820813;
    public static final int resourceId2131821104 = 2131821104;
    public static final int resourceId2131821157 = 2131821157;
    public static final int resourceId2131821209 = 2131821209;
    public static final int resourceId2131821584 = 2131821584;
    public static final int resourceId2131822178 = 2131822178;
    public static final int resourceId2131822300 = 2131822300;
    public static final int resourceId2131822837 = 2131822837;

    /**
     * These are constant variables, so they can serve as case labels in a switch or as annotation
     * element values, which a non-final or computed field could not.
     */
    public static final int resourceId2131820838 = 2131820838;
    public static final int resourceId2131821105 = 2131821105;
    public static final int resourceId2131821158 = 2131821158;
    public static final int resourceId2131821210 = 2131821210;
    public static final int resourceId2131821603 = 2131821603;
    public static final int resourceId2131822184 = 2131822184;
    public static final int resourceId2131822301 = 2131822301;
    public static final int resourceId2131822843 = 2131822843;

    public static final int resourceId2131820858 = 2131820858;
    public static final int resourceId2131821106 = 2131821106;
    public static final int resourceId2131821159 = 2131821159;
    public static final int resourceId2131821211 = 2131821211;
    public static final int resourceId2131821604 = 2131821604;
    public static final int resourceId2131822186 = 2131822186;
    public static final int resourceId2131822302 = 2131822302;
    public static final int resourceId2131822850 = 2131822850;

    public static final int resourceId2131820859 = 2131820859;
    public static final int resourceId2131821107 = 2131821107;
    public static final int resourceId2131821160 = 2131821160;
    public static final int resourceId2131821212 = 2131821212;
    public static final int resourceId2131821605 = 2131821605;
    public static final int resourceId2131822187 = 2131822187;
    public static final int resourceId2131822303 = 2131822303;
    public static final int resourceId2131822851 = 2131822851;

    public static final int resourceId2131820874 = 2131820874;
    public static final int resourceId2131821108 = 2131821108;
    public static final int resourceId2131821161 = 2131821161;
    public static final int resourceId2131821213 = 2131821213;
    public static final int resourceId2131821606 = 2131821606;
    public static final int resourceId2131822188 = 2131822188;
    public static final int resourceId2131822306 = 2131822306;
    public static final int resourceId2131822852 = 2131822852;

    /**
     * Every literal here is positive and below Integer.MAX_VALUE (2147483647), so each fits in an
     * int without overflow. A literal above that limit would be rejected at compile time.
     */
    public static final int resourceId2131820882 = 2131820882;
    public static final int resourceId2131821109 = 2131821109;
    public static final int resourceId2131821162 = 2131821162;
    public static final int resourceId2131821214 = 2131821214;
    public static final int resourceId2131821607 = 2131821607;
    public static final int resourceId2131822189 = 2131822189;
    public static final int resourceId2131822307 = 2131822307;
    public static final int resourceId2131822854 = 2131822854;

    public static final int resourceId2131820917 = 2131820917;
    public static final int resourceId2131821110 = 2131821110;
    public static final int resourceId2131821163 = 2131821163;
    public static final int resourceId2131821215 = 2131821215;
    public static final int resourceId2131821608 = 2131821608;
    public static final int resourceId2131822190 = 2131822190;
    public static final int resourceId2131822310 = 2131822310;
    public static final int resourceId2131822856 = 2131822856;

    public static final int resourceId2131820919 = 2131820919;
    public static final int resourceId2131821111 = 2131821111;
    public static final int resourceId2131821164 = 2131821164;
    public static final int resourceId2131821216 = 2131821216;
    public static final int resourceId2131821634 = 2131821634;
    public static final int resourceId2131822197 = 2131822197;
    public static final int resourceId2131822311 = 2131822311;
    public static final int resourceId2131822859 = 2131822859;

    public static final int resourceId2131820920 = 2131820920;
    public static final int resourceId2131821112 = 2131821112;
    public static final int resourceId2131821165 = 2131821165;
    public static final int resourceId2131821217 = 2131821217;
    public static final int resourceId2131821922 = 2131821922;
    public static final int resourceId2131822213 = 2131822213;
    public static final int resourceId2131822323 = 2131822323;
    public static final int resourceId2131822860 = 2131822860;

    public static final int resourceId2131820953 = 2131820953;
    public static final int resourceId2131821113 = 2131821113;
    public static final int resourceId2131821166 = 2131821166;
    public static final int resourceId2131821218 = 2131821218;
    public static final int resourceId2131821923 = 2131821923;
    public static final int resourceId2131822214 = 2131822214;
    public static final int resourceId2131822324 = 2131822324;
    public static final int resourceId2131822863 = 2131822863;

    public static final int resourceId2131820954 = 2131820954;
    public static final int resourceId2131821114 = 2131821114;
    public static final int resourceId2131821167 = 2131821167;
    public static final int resourceId2131821219 = 2131821219;
    public static final int resourceId2131821944 = 2131821944;
    public static final int resourceId2131822215 = 2131822215;
    public static final int resourceId2131822326 = 2131822326;
    public static final int resourceId2131822886 = 2131822886;

    public static final int resourceId2131820970 = 2131820970;
    public static final int resourceId2131821115 = 2131821115;
    public static final int resourceId2131821168 = 2131821168;
    public static final int resourceId2131821220 = 2131821220;
    public static final int resourceId2131821950 = 2131821950;
    public static final int resourceId2131822216 = 2131822216;
    public static final int resourceId2131822327 = 2131822327;
    public static final int resourceId2131822888 = 2131822888;

    public static final int resourceId2131820971 = 2131820971;
    public static final int resourceId2131821116 = 2131821116;
    public static final int resourceId2131821169 = 2131821169;
    public static final int resourceId2131821221 = 2131821221;
    public static final int resourceId2131821951 = 2131821951;
    public static final int resourceId2131822219 = 2131822219;
    public static final int resourceId2131822328 = 2131822328;
    public static final int resourceId2131822889 = 2131822889;

    public static final int resourceId2131820972 = 2131820972;
    public static final int resourceId2131821117 = 2131821117;
    public static final int resourceId2131821170 = 2131821170;
    public static final int resourceId2131821222 = 2131821222;
    public static final int resourceId2131821952 = 2131821952;
    public static final int resourceId2131822222 = 2131822222;
    public static final int resourceId2131822329 = 2131822329;
    public static final int resourceId2131823029 = 2131823029;

    public static final int resourceId2131820975 = 2131820975;
    public static final int resourceId2131821118 = 2131821118;
    public static final int resourceId2131821171 = 2131821171;
    public static final int resourceId2131821223 = 2131821223;
    public static final int resourceId2131821979 = 2131821979;
    public static final int resourceId2131822225 = 2131822225;
    public static final int resourceId2131822331 = 2131822331;
    public static final int resourceId2131823030 = 2131823030;

    public static final int resourceId2131820994 = 2131820994;
    public static final int resourceId2131821119 = 2131821119;
    public static final int resourceId2131821172 = 2131821172;
    public static final int resourceId2131821224 = 2131821224;
    public static final int resourceId2131821990 = 2131821990;
    public static final int resourceId2131822226 = 2131822226;
    public static final int resourceId2131822332 = 2131822332;
    public static final int resourceId2131823036 = 2131823036;

    public static final int resourceId2131820997 = 2131820997;
    public static final int resourceId2131821120 = 2131821120;
    public static final int resourceId2131821173 = 2131821173;
    public static final int resourceId2131821225 = 2131821225;
    public static final int resourceId2131822065 = 2131822065;
    public static final int resourceId2131822227 = 2131822227;
    public static final int resourceId2131822334 = 2131822334;
    public static final int resourceId2131823041 = 2131823041;

    /**
     * Nothing in this class relies on consecutive values. For example, 2131820997 in the previous
     * block is followed here by 2131821069, a gap of 72, and both declarations are just as valid.
     */
    public static final int resourceId2131821069 = 2131821069;
    public static final int resourceId2131821121 = 2131821121;
    public static final int resourceId2131821174 = 2131821174;
    public static final int resourceId2131821226 = 2131821226;
    public static final int resourceId2131822069 = 2131822069;
    public static final int resourceId2131822228 = 2131822228;
    public static final int resourceId2131822335 = 2131822335;
    public static final int resourceId2131823042 = 2131823042;

    public static final int resourceId2131821070 = 2131821070;
    public static final int resourceId2131821122 = 2131821122;
    public static final int resourceId2131821175 = 2131821175;
    public static final int resourceId2131821227 = 2131821227;
    public static final int resourceId2131822074 = 2131822074;
    public static final int resourceId2131822229 = 2131822229;
    public static final int resourceId2131822336 = 2131822336;
    public static final int resourceId2131823107 = 2131823107;

    public static final int resourceId2131821071 = 2131821071;
    public static final int resourceId2131821123 = 2131821123;
    public static final int resourceId2131821176 = 2131821176;
    public static final int resourceId2131821233 = 2131821233;
    public static final int resourceId2131822075 = 2131822075;
    public static final int resourceId2131822230 = 2131822230;
    public static final int resourceId2131822338 = 2131822338;
    public static final int resourceId2131823116 = 2131823116;

    public static final int resourceId2131821072 = 2131821072;
    public static final int resourceId2131821124 = 2131821124;
    public static final int resourceId2131821177 = 2131821177;
    public static final int resourceId2131821236 = 2131821236;
    public static final int resourceId2131822076 = 2131822076;
    public static final int resourceId2131822231 = 2131822231;
    public static final int resourceId2131822339 = 2131822339;
    public static final int resourceId2131823118 = 2131823118;

    public static final int resourceId2131821073 = 2131821073;
    public static final int resourceId2131821125 = 2131821125;
    public static final int resourceId2131821178 = 2131821178;
    public static final int resourceId2131821240 = 2131821240;
    public static final int resourceId2131822086 = 2131822086;
    public static final int resourceId2131822232 = 2131822232;
    public static final int resourceId2131822340 = 2131822340;
    /**
     * 2131823119 is the largest value in this class, which leaves 2147483647 - 2131823119 =
     * 15660528 before the int limit.
     */
    public static final int resourceId2131823119 = 2131823119;

    /**
     * This block and the next two hold seven fields instead of eight. Since grouping carries no
     * meaning, an entry can go in any block, or in a new one, with the same result.
     */
    public static final int resourceId2131821074 = 2131821074;
    public static final int resourceId2131821126 = 2131821126;
    public static final int resourceId2131821179 = 2131821179;
    public static final int resourceId2131821244 = 2131821244;
    public static final int resourceId2131822087 = 2131822087;
    public static final int resourceId2131822236 = 2131822236;
    public static final int resourceId2131822341 = 2131822341;

    public static final int resourceId2131821075 = 2131821075;
    public static final int resourceId2131821127 = 2131821127;
    public static final int resourceId2131821180 = 2131821180;
    public static final int resourceId2131821245 = 2131821245;
    public static final int resourceId2131822094 = 2131822094;
    public static final int resourceId2131822237 = 2131822237;
    public static final int resourceId2131822342 = 2131822342;

    public static final int resourceId2131821076 = 2131821076;
    public static final int resourceId2131821128 = 2131821128;
    public static final int resourceId2131821181 = 2131821181;
    public static final int resourceId2131821247 = 2131821247;
    public static final int resourceId2131822124 = 2131822124;
    public static final int resourceId2131822238 = 2131822238;
    public static final int resourceId2131822344 = 2131822344;

    /**
     * 2131820572 is the smallest value in this class. All values here therefore lie between
     * 2131820572 and 2131823119, a span of 2547, and none of them reaches the values in
     * ResourceIdsExtra.
     */
    public static final int resourceId2131820572 = 2131820572;
    public static final int resourceId2131821077 = 2131821077;
    public static final int resourceId2131821129 = 2131821129;
    public static final int resourceId2131821182 = 2131821182;
    public static final int resourceId2131821460 = 2131821460;
    public static final int resourceId2131822128 = 2131822128;
    public static final int resourceId2131822242 = 2131822242;
    public static final int resourceId2131822345 = 2131822345;

    public static final int resourceId2131820575 = 2131820575;
    public static final int resourceId2131821078 = 2131821078;
    public static final int resourceId2131821130 = 2131821130;
    public static final int resourceId2131821183 = 2131821183;
    public static final int resourceId2131821461 = 2131821461;
    public static final int resourceId2131822131 = 2131822131;
    public static final int resourceId2131822244 = 2131822244;
    public static final int resourceId2131822348 = 2131822348;

    public static final int resourceId2131820621 = 2131820621;
    public static final int resourceId2131821079 = 2131821079;
    public static final int resourceId2131821131 = 2131821131;
    public static final int resourceId2131821184 = 2131821184;
    public static final int resourceId2131821492 = 2131821492;
    public static final int resourceId2131822132 = 2131822132;
    public static final int resourceId2131822245 = 2131822245;
    public static final int resourceId2131822350 = 2131822350;

    public static final int resourceId2131820636 = 2131820636;
    public static final int resourceId2131821080 = 2131821080;
    public static final int resourceId2131821132 = 2131821132;
    public static final int resourceId2131821185 = 2131821185;
    public static final int resourceId2131821493 = 2131821493;
    public static final int resourceId2131822134 = 2131822134;
    public static final int resourceId2131822247 = 2131822247;
    public static final int resourceId2131822351 = 2131822351;

    public static final int resourceId2131820637 = 2131820637;
    public static final int resourceId2131821081 = 2131821081;
    public static final int resourceId2131821133 = 2131821133;
    public static final int resourceId2131821186 = 2131821186;
    public static final int resourceId2131821494 = 2131821494;
    public static final int resourceId2131822136 = 2131822136;
    public static final int resourceId2131822252 = 2131822252;
    public static final int resourceId2131822357 = 2131822357;

    public static final int resourceId2131820638 = 2131820638;
    public static final int resourceId2131821082 = 2131821082;
    public static final int resourceId2131821134 = 2131821134;
    public static final int resourceId2131821187 = 2131821187;
    public static final int resourceId2131821500 = 2131821500;
    public static final int resourceId2131822137 = 2131822137;
    public static final int resourceId2131822253 = 2131822253;
    public static final int resourceId2131822358 = 2131822358;

    public static final int resourceId2131820639 = 2131820639;
    public static final int resourceId2131821083 = 2131821083;
    public static final int resourceId2131821135 = 2131821135;
    public static final int resourceId2131821188 = 2131821188;
    public static final int resourceId2131821501 = 2131821501;
    public static final int resourceId2131822142 = 2131822142;
    public static final int resourceId2131822254 = 2131822254;
    public static final int resourceId2131822362 = 2131822362;

    public static final int resourceId2131820648 = 2131820648;
    public static final int resourceId2131821084 = 2131821084;
    public static final int resourceId2131821136 = 2131821136;
    public static final int resourceId2131821189 = 2131821189;
    public static final int resourceId2131821502 = 2131821502;
    public static final int resourceId2131822144 = 2131822144;
    public static final int resourceId2131822255 = 2131822255;
    public static final int resourceId2131822363 = 2131822363;

    public static final int resourceId2131820650 = 2131820650;
    public static final int resourceId2131821085 = 2131821085;
    public static final int resourceId2131821137 = 2131821137;
    public static final int resourceId2131821190 = 2131821190;
    public static final int resourceId2131821503 = 2131821503;
    public static final int resourceId2131822147 = 2131822147;
    public static final int resourceId2131822256 = 2131822256;
    public static final int resourceId2131822364 = 2131822364;

    public static final int resourceId2131820705 = 2131820705;
    public static final int resourceId2131821086 = 2131821086;
    public static final int resourceId2131821138 = 2131821138;
    public static final int resourceId2131821191 = 2131821191;
    public static final int resourceId2131821504 = 2131821504;
    public static final int resourceId2131822148 = 2131822148;
    public static final int resourceId2131822260 = 2131822260;
    public static final int resourceId2131822365 = 2131822365;

    public static final int resourceId2131820709 = 2131820709;
    public static final int resourceId2131821087 = 2131821087;
    public static final int resourceId2131821139 = 2131821139;
    public static final int resourceId2131821192 = 2131821192;
    public static final int resourceId2131821505 = 2131821505;
    public static final int resourceId2131822149 = 2131822149;
    public static final int resourceId2131822264 = 2131822264;
    public static final int resourceId2131822366 = 2131822366;

    public static final int resourceId2131820711 = 2131820711;
    public static final int resourceId2131821088 = 2131821088;
    public static final int resourceId2131821140 = 2131821140;
    public static final int resourceId2131821193 = 2131821193;
    public static final int resourceId2131821506 = 2131821506;
    public static final int resourceId2131822154 = 2131822154;
    public static final int resourceId2131822266 = 2131822266;
    public static final int resourceId2131822376 = 2131822376;

    public static final int resourceId2131820765 = 2131820765;
    public static final int resourceId2131821089 = 2131821089;
    public static final int resourceId2131821141 = 2131821141;
    public static final int resourceId2131821194 = 2131821194;
    public static final int resourceId2131821507 = 2131821507;
    public static final int resourceId2131822155 = 2131822155;
    public static final int resourceId2131822269 = 2131822269;
    public static final int resourceId2131822392 = 2131822392;

    public static final int resourceId2131820766 = 2131820766;
    public static final int resourceId2131821090 = 2131821090;
    public static final int resourceId2131821142 = 2131821142;
    public static final int resourceId2131821195 = 2131821195;
    public static final int resourceId2131821518 = 2131821518;
    public static final int resourceId2131822156 = 2131822156;
    public static final int resourceId2131822270 = 2131822270;
    public static final int resourceId2131822393 = 2131822393;

    public static final int resourceId2131820767 = 2131820767;
    public static final int resourceId2131821091 = 2131821091;
    public static final int resourceId2131821143 = 2131821143;
    public static final int resourceId2131821196 = 2131821196;
    public static final int resourceId2131821519 = 2131821519;
    public static final int resourceId2131822157 = 2131822157;
    public static final int resourceId2131822275 = 2131822275;
    public static final int resourceId2131822421 = 2131822421;

    public static final int resourceId2131820768 = 2131820768;
    public static final int resourceId2131821092 = 2131821092;
    public static final int resourceId2131821144 = 2131821144;
    public static final int resourceId2131821197 = 2131821197;
    public static final int resourceId2131821520 = 2131821520;
    public static final int resourceId2131822158 = 2131822158;
    public static final int resourceId2131822277 = 2131822277;
    public static final int resourceId2131822525 = 2131822525;

    public static final int resourceId2131820775 = 2131820775;
    public static final int resourceId2131821093 = 2131821093;
    public static final int resourceId2131821145 = 2131821145;
    public static final int resourceId2131821198 = 2131821198;
    public static final int resourceId2131821521 = 2131821521;
    public static final int resourceId2131822159 = 2131822159;
    public static final int resourceId2131822279 = 2131822279;
    public static final int resourceId2131822533 = 2131822533;

    public static final int resourceId2131820776 = 2131820776;
    public static final int resourceId2131821094 = 2131821094;
    public static final int resourceId2131821146 = 2131821146;
    public static final int resourceId2131821199 = 2131821199;
    public static final int resourceId2131821522 = 2131821522;
    public static final int resourceId2131822160 = 2131822160;
    public static final int resourceId2131822280 = 2131822280;
    public static final int resourceId2131822537 = 2131822537;

    /**
     * Reading one of these constant variables does not trigger initialization of ResourceIds,
     * because the value is already inlined at the reading site.
     */
    public static final int resourceId2131820778 = 2131820778;
    public static final int resourceId2131821095 = 2131821095;
    public static final int resourceId2131821147 = 2131821147;
    public static final int resourceId2131821200 = 2131821200;
    public static final int resourceId2131821537 = 2131821537;
    public static final int resourceId2131822164 = 2131822164;
    public static final int resourceId2131822281 = 2131822281;
    public static final int resourceId2131822559 = 2131822559;

    public static final int resourceId2131820779 = 2131820779;
    public static final int resourceId2131821096 = 2131821096;
    public static final int resourceId2131821148 = 2131821148;
    public static final int resourceId2131821201 = 2131821201;
    public static final int resourceId2131821539 = 2131821539;
    public static final int resourceId2131822165 = 2131822165;
    public static final int resourceId2131822282 = 2131822282;
    public static final int resourceId2131822563 = 2131822563;

    public static final int resourceId2131820780 = 2131820780;
    public static final int resourceId2131821097 = 2131821097;
    public static final int resourceId2131821149 = 2131821149;
    public static final int resourceId2131821202 = 2131821202;
    public static final int resourceId2131821544 = 2131821544;
    public static final int resourceId2131822166 = 2131822166;
    public static final int resourceId2131822283 = 2131822283;
    public static final int resourceId2131822584 = 2131822584;

    public static final int resourceId2131820781 = 2131820781;
    public static final int resourceId2131821098 = 2131821098;
    public static final int resourceId2131821150 = 2131821150;
    public static final int resourceId2131821203 = 2131821203;
    public static final int resourceId2131821551 = 2131821551;
    public static final int resourceId2131822167 = 2131822167;
    public static final int resourceId2131822287 = 2131822287;
    public static final int resourceId2131822585 = 2131822585;

    public static final int resourceId2131820794 = 2131820794;
    public static final int resourceId2131821099 = 2131821099;
    public static final int resourceId2131821151 = 2131821151;
    public static final int resourceId2131821204 = 2131821204;
    public static final int resourceId2131821552 = 2131821552;
    public static final int resourceId2131822169 = 2131822169;
    public static final int resourceId2131822289 = 2131822289;
    public static final int resourceId2131822604 = 2131822604;

    public static final int resourceId2131820795 = 2131820795;
    public static final int resourceId2131821100 = 2131821100;
    public static final int resourceId2131821152 = 2131821152;
    public static final int resourceId2131821205 = 2131821205;
    public static final int resourceId2131821553 = 2131821553;
    public static final int resourceId2131822170 = 2131822170;
    public static final int resourceId2131822292 = 2131822292;
    public static final int resourceId2131822796 = 2131822796;

    public static final int resourceId2131820808 = 2131820808;
    public static final int resourceId2131821101 = 2131821101;
    public static final int resourceId2131821154 = 2131821154;
    public static final int resourceId2131821206 = 2131821206;
    public static final int resourceId2131821555 = 2131821555;
    public static final int resourceId2131822171 = 2131822171;
    public static final int resourceId2131822296 = 2131822296;
    public static final int resourceId2131822805 = 2131822805;

    public static final int resourceId2131820809 = 2131820809;
    public static final int resourceId2131821102 = 2131821102;
    public static final int resourceId2131821155 = 2131821155;
    public static final int resourceId2131821207 = 2131821207;
    public static final int resourceId2131821567 = 2131821567;
    public static final int resourceId2131822175 = 2131822175;
    public static final int resourceId2131822297 = 2131822297;
    /**
     * Removing or renaming a field breaks compilation of any source that names it. Classes
     * compiled earlier keep working with the inlined number until they are rebuilt.
     */
    public static final int resourceId2131822807 = 2131822807;
}
