/*
 * Wraps a single byte code and answers, through accepts, whether a given int option is permitted
 * for that code. Twenty-eight shared instances cover codes 0 to 27, and the public constructor can
 * build more from any byte. accepts routes on the code: most codes allow a short run of small
 * options starting at 0; codes 0, 11 and 25 allow scattered sets; code 26 hands the option to
 * isKnownProvider; and codes with no branch of their own allow 0, 1 and 2. isKnownProvider maps
 * int ids onto MapDataProvider constants and reports only whether the mapping hit. The sole field
 * is final and nothing else is stored, so calls can come in any order.
 */
package unnamed;

/**
 * Final, and equals is not overridden, so two instances are equal only when they are the same
 * object. An instance built with new DataCoverage((byte) 3) is not == LEVEL_3, even though accepts
 * gives identical answers for both. When instances may come from the constructor instead of the
 * constants, compare their code fields rather than their references.
 */
public final class DataCoverage {
    /**
     * Code 0 has a hand-listed set of 37 options in accepts, mixing small values with large ones
     * up to 20769. Unlike most levels it is not a run starting at 0, since 8 is skipped between 7
     * and 9 and wide gaps follow 12.
     */
    public final static DataCoverage LEVEL_0 = new DataCoverage((byte) 0);

    /**
     * Code 1 allows options 0, 1 and 2 through its own branch. Codes 3, 14, 17 and 21 list the
     * same three, while codes 5, 6 and 27 reach that set through the default branch instead, so
     * editing the default changes those three but not this one.
     */
    public final static DataCoverage LEVEL_1 = new DataCoverage((byte) 1);

    /**
     * Code 2 allows options 0 through 4, the same five as codes 4, 7 and 22; option 5 and above
     * return false, as does any negative option.
     */
    public final static DataCoverage LEVEL_2 = new DataCoverage((byte) 2);

    /**
     * Code 3 repeats the 0 to 2 set in an explicit branch, so a later change to the default branch
     * in accepts leaves this level's answers untouched.
     */
    public final static DataCoverage LEVEL_3 = new DataCoverage((byte) 3);

    /**
     * Code 4 allows 0 through 4. Its branch is a separate copy of the one for code 2, so editing
     * one list does not update the other.
     */
    public final static DataCoverage LEVEL_4 = new DataCoverage((byte) 4);

    /**
     * Code 5 has no case of its own in accepts, so it lands in the default branch and allows only
     * 0, 1 and 2. Adding a case 5 to that switch would change this level's answers.
     */
    public final static DataCoverage LEVEL_5 = new DataCoverage((byte) 5);

    /**
     * Code 6, like code 5, is missing from the outer switch in accepts and takes the default
     * answer: accepts(2) is true, accepts(3) is false.
     */
    public final static DataCoverage LEVEL_6 = new DataCoverage((byte) 6);

    /**
     * Code 7 allows 0 through 4, matching codes 2, 4 and 22; its case sits directly after code 4
     * because codes 5 and 6 have none.
     */
    public final static DataCoverage LEVEL_7 = new DataCoverage((byte) 7);

    /**
     * Code 8 allows just 0 and 1, the smallest of the fixed sets, shared only with code 19. Option
     * 2, which the default branch would allow, is rejected here.
     */
    public final static DataCoverage LEVEL_8 = new DataCoverage((byte) 8);

    /**
     * Code 9 allows the ten options 0 through 9, the longest unbroken run starting at 0 among all
     * levels.
     */
    public final static DataCoverage LEVEL_9 = new DataCoverage((byte) 9);

    /**
     * Code 10 allows 0 through 3. Eight codes share this four-option set: 10, 13, 15, 16, 18, 20,
     * 23 and 24, each through its own separate case.
     */
    public final static DataCoverage LEVEL_10 = new DataCoverage((byte) 10);

    /**
     * Code 11 has the only explicit list in accepts that leaves out 0. It allows 17, 18 and 21
     * through 28, so options 19 and 20 are rejected even though they sit between accepted values.
     */
    public final static DataCoverage LEVEL_11 = new DataCoverage((byte) 11);

    /**
     * Code 12 allows 0 through 7, eight consecutive options; accepts(8) returns false.
     */
    public final static DataCoverage LEVEL_12 = new DataCoverage((byte) 12);

    /**
     * Code 13 allows 0 through 3; a call with 4 misses every label in its branch and returns
     * false.
     */
    public final static DataCoverage LEVEL_13 = new DataCoverage((byte) 13);

    /**
     * Code 14 allows 0, 1 and 2 through an explicit case, the same answers the default branch
     * would give if the case were absent.
     */
    public final static DataCoverage LEVEL_14 = new DataCoverage((byte) 14);

    /**
     * Code 15 allows 0 through 3, identical to code 16 declared next to it.
     */
    public final static DataCoverage LEVEL_15 = new DataCoverage((byte) 15);

    /**
     * Code 16 allows 0 through 3. Its case is independent of code 15's, so the two can diverge if
     * only one is edited.
     */
    public final static DataCoverage LEVEL_16 = new DataCoverage((byte) 16);

    /**
     * Code 17 allows 0, 1 and 2 through its own case.
     */
    public final static DataCoverage LEVEL_17 = new DataCoverage((byte) 17);

    /**
     * Code 18 allows 0 through 3; accepts(4) returns false.
     */
    public final static DataCoverage LEVEL_18 = new DataCoverage((byte) 18);

    /**
     * Code 19 allows only 0 and 1, like code 8, so option 2 is rejected here although the default
     * branch would accept it.
     */
    public final static DataCoverage LEVEL_19 = new DataCoverage((byte) 19);

    /**
     * Code 20 allows 0 through 3.
     */
    public final static DataCoverage LEVEL_20 = new DataCoverage((byte) 20);

    /**
     * Code 21 allows 0, 1 and 2 through its own case.
     */
    public final static DataCoverage LEVEL_21 = new DataCoverage((byte) 21);

    /**
     * Code 22 allows 0 through 4, the last of the four codes with that set.
     */
    public final static DataCoverage LEVEL_22 = new DataCoverage((byte) 22);

    /**
     * Code 23 allows 0 through 3.
     */
    public final static DataCoverage LEVEL_23 = new DataCoverage((byte) 23);

    /**
     * Code 24 allows 0 through 3, the last of the eight codes sharing that set.
     */
    public final static DataCoverage LEVEL_24 = new DataCoverage((byte) 24);

    /**
     * Code 25 allows 0 through 4 and also 8, 16, 32, 64 and 128. Values in the gaps, such as 5, 7,
     * 9 or 100, are rejected, and nothing above 128 is accepted.
     */
    public final static DataCoverage LEVEL_25 = new DataCoverage((byte) 25);

    /**
     * Code 26 is the only level whose answer does not come from a fixed list in accepts. The
     * option is passed to isKnownProvider, so the accepted set is that method's whole id table,
     * from 0 up to nine-digit ids.
     */
    public final static DataCoverage LEVEL_26 = new DataCoverage((byte) 26);

    /**
     * Code 27, the highest constant, has no case in accepts and falls to the default branch,
     * accepting 0, 1 and 2. Any instance built with a byte above 27 or below 0 answers the same
     * way.
     */
    public final static DataCoverage LEVEL_27 = new DataCoverage((byte) 27);

    /**
     * Read only by the switch in accepts. As a byte it holds -128 to 127 and is widened to int for
     * the switch, so a negative code never matches a case label and always takes the default
     * branch.
     */
    public final byte code;

    /**
     * Stores the byte unchanged with no range check, and every call makes a new object; prefer the
     * shared constants where reference comparison is used.
     */
    public DataCoverage(final byte code) {
        this.code = code;
    }

    // True when the id maps to a known map data provider.
    private boolean isKnownProvider(final int providerId) {
        // Only whether this local ends up non-null is used; which constant it holds is discarded
        // once the switch finishes.
        MapDataProvider provider;
        // Case labels are not in numeric order, and the id blocks jump up and down, so search the
        // whole switch before adding an id. A repeated label is a compile error, and an id absent
        // from every label reaches default and reports false.
        switch (providerId) {
        // Id 0 maps to PROVIDER_ANY, so under code 26 accepts(0) comes out true as long as that
        // constant is non-null. It is the only listed id below 4369.
        case 0:
            provider = MapDataProvider.PROVIDER_ANY;
            break;
        // From 4416 to 4611 every id is listed in order, 196 entries, each its own case. Ids 4412
        // to 4415 sit in neither this run nor the one ending at 4411, so isKnownProvider(4413)
        // returns false.
        case 4416:
            provider = MapDataProvider.PROVIDER_CENTRAL_EUROPEAN_DATA_AGENCY;
            break;
        case 4417:
            provider = MapDataProvider.PROVIDER_ANASAT;
            break;
        case 4418:
            provider = MapDataProvider.PROVIDER_MINED_POSTCODES;
            break;
        case 4419:
            provider = MapDataProvider.PROVIDER_DMAPAS;
            break;
        case 4420:
            provider = MapDataProvider.PROVIDER_COMMON_LOCALE_DATA_REPOSITORY;
            break;
        case 4421:
            provider = MapDataProvider.PROVIDER_CH_SBB;
            break;
        case 4422:
            provider = MapDataProvider.PROVIDER_SKENERGY;
            break;
        case 4423:
            provider = MapDataProvider.PROVIDER_GBRMPA;
            break;
        case 4424:
            provider = MapDataProvider.PROVIDER_KOREA_POST;
            break;
        case 4425:
            provider = MapDataProvider.PROVIDER_CN_AUTONAVI;
            break;
        case 4426:
            provider = MapDataProvider.PROVIDER_MINED_POI;
            break;
        case 4427:
            provider = MapDataProvider.PROVIDER_ML_INFOMAP;
            break;
        case 4428:
            provider = MapDataProvider.PROVIDER_SNOOPER;
            break;
        case 4429:
            provider = MapDataProvider.PROVIDER_GEOSISTEMAS;
            break;
        case 4430:
            provider = MapDataProvider.PROVIDER_AFRIGIS;
            break;
        case 4431:
            provider = MapDataProvider.PROVIDER_TRANSNAVICOM;
            break;
        case 4432:
            provider = MapDataProvider.PROVIDER_EASYCONNECT;
            break;
        case 4433:
            provider = MapDataProvider.PROVIDER_LANTMATERIET;
            break;
        case 4434:
            provider = MapDataProvider.PROVIDER_LOGICA;
            break;
        case 4435:
            provider = MapDataProvider.PROVIDER_MAPKING;
            break;
        case 4436:
            provider = MapDataProvider.PROVIDER_DIANPING;
            break;
        case 4437:
            provider = MapDataProvider.PROVIDER_GEONAV;
            break;
        case 4438:
            provider = MapDataProvider.PROVIDER_HEIBONSHA;
            break;
        case 4439:
            provider = MapDataProvider.PROVIDER_DEUTSCHE_TELEKOM;
            break;
        case 4440:
            provider = MapDataProvider.PROVIDER_LINGUISTIC_DATA_CONSORTIUM;
            break;
        case 4441:
            provider = MapDataProvider.PROVIDER_ACXIOM;
            break;
        case 4442:
            provider = MapDataProvider.PROVIDER_DUN_AND_BRADSTREET;
            break;
        case 4443:
            provider = MapDataProvider.PROVIDER_FEDERAL_AVIATION_ADMINISTRATION;
            break;
        case 4444:
            provider = MapDataProvider.PROVIDER_INFOUSA;
            break;
        case 4445:
            provider = MapDataProvider.PROVIDER_THOMSON_LOCAL;
            break;
        case 4446:
            provider = MapDataProvider.PROVIDER_TELEFONICA_PUBLICIDAD_E_INFORMACION;
            break;
        case 4447:
            provider = MapDataProvider.PROVIDER_WIKIPEDIA;
            break;
        case 4448:
            provider = MapDataProvider.PROVIDER_INFOBEL;
            break;
        case 4449:
            provider = MapDataProvider.PROVIDER_MX_GOVERNMENT;
            break;
        case 4450:
            provider = MapDataProvider.PROVIDER_TELEGATE;
            break;
        case 4451:
            provider = MapDataProvider.PROVIDER_TELELISTAS;
            break;
        case 4452:
            provider = MapDataProvider.PROVIDER_MAPCITY;
            break;
        case 4453:
            provider = MapDataProvider.PROVIDER_EXPLAINER_DC;
            break;
        case 4454:
            provider = MapDataProvider.PROVIDER_DAIKEI;
            break;
        case 4455:
            provider = MapDataProvider.PROVIDER_NL_CHAMBER_OF_COMMERCE;
            break;
        case 4456:
            provider = MapDataProvider.PROVIDER_KOREA_INFO_SERVICE;
            break;
        case 4457:
            provider = MapDataProvider.PROVIDER_WIKITRAVEL;
            break;
        case 4458:
            provider = MapDataProvider.PROVIDER_FLICKR;
            break;
        case 4459:
            provider = MapDataProvider.PROVIDER_DIANCO;
            break;
        case 4460:
            provider = MapDataProvider.PROVIDER_VOLT_DELTA;
            break;
        case 4461:
            provider = MapDataProvider.PROVIDER_SG_GOVERNMENT;
            break;
        case 4462:
            provider = MapDataProvider.PROVIDER_MAPBAR;
            break;
        case 4463:
            provider = MapDataProvider.PROVIDER_LONGTU;
            break;
        case 4464:
            provider = MapDataProvider.PROVIDER_SA_GOVERNMENT;
            break;
        case 4465:
            provider = MapDataProvider.PROVIDER_PEAKLIST;
            break;
        case 4466:
            provider = MapDataProvider.PROVIDER_LOCAL_BUSINESS_CENTER;
            break;
        case 4467:
            provider = MapDataProvider.PROVIDER_LOCAL_FEED_XML;
            break;
        case 4468:
            provider = MapDataProvider.PROVIDER_WEB;
            break;
        case 4469:
            provider = MapDataProvider.PROVIDER_RAILS_TO_TRAILS;
            break;
        case 4470:
            provider = MapDataProvider.PROVIDER_INDIACOM;
            break;
        case 4471:
            provider = MapDataProvider.PROVIDER_INFOMEDIA;
            break;
        case 4472:
            provider = MapDataProvider.PROVIDER_PICASA;
            break;
        case 4473:
            provider = MapDataProvider.PROVIDER_AT_GOVERNMENT;
            break;
        case 4474:
            provider = MapDataProvider.PROVIDER_NO_GOVERNMENT;
            break;
        case 4475:
            provider = MapDataProvider.PROVIDER_CH_GOVERNMENT;
            break;
        case 4476:
            provider = MapDataProvider.PROVIDER_NAVIT;
            break;
        case 4477:
            provider = MapDataProvider.PROVIDER_GEOSEARCH;
            break;
        case 4478:
            provider = MapDataProvider.PROVIDER_DE_GOVERNMENT;
            break;
        case 4479:
            provider = MapDataProvider.PROVIDER_SCHOBER_GROUP;
            break;
        case 4480:
            provider = MapDataProvider.PROVIDER_MIREO;
            break;
        case 4481:
            provider = MapDataProvider.PROVIDER_PUBLIC_MUNICIPALITY;
            break;
        case 4482:
            provider = MapDataProvider.PROVIDER_MAPCUBE;
            break;
        case 4483:
            provider = MapDataProvider.PROVIDER_3D_REALITYMAPS;
            break;
        case 4484:
            provider = MapDataProvider.PROVIDER_DEUTSCHES_ZENTRUM_FUR_LUFT_UND_RAUMFAHRT;
            break;
        case 4485:
            provider = MapDataProvider.PROVIDER_3D_CITIES_SOCIEDADE_ANONIMA;
            break;
        case 4486:
            provider = MapDataProvider.PROVIDER_DISNEY;
            break;
        case 4487:
            provider = MapDataProvider.PROVIDER_CYBERCITY;
            break;
        case 4488:
            provider = MapDataProvider.PROVIDER_PRECISION_LIGHTWORKS_MODELWORKS;
            break;
        case 4489:
            provider = MapDataProvider.PROVIDER_VIRTUAL_HUNGARY_LIMITED;
            break;
        case 4490:
            provider = MapDataProvider.PROVIDER_VIRTUEL_CITY;
            break;
        case 4491:
            provider = MapDataProvider.PROVIDER_SCREAMPOINT_INTERNATIONAL;
            break;
        case 4492:
            provider = MapDataProvider.PROVIDER_AGENTSCHAP_VOOR_GEOGRAFISCHE_INFORMATIE_VLAANDEREN;
            break;
        case 4493:
            provider = MapDataProvider.PROVIDER_FR_GOVERNMENT;
            break;
        case 4494:
            provider = MapDataProvider.PROVIDER_DIADIEM;
            break;
        case 4495:
            provider = MapDataProvider.PROVIDER_THE_WEATHER_CHANNEL;
            break;
        case 4496:
            provider = MapDataProvider.PROVIDER_COWI;
            break;
        case 4497:
            provider = MapDataProvider.PROVIDER_FALKPLAN_ANDES;
            break;
        case 4498:
            provider = MapDataProvider.PROVIDER_NL_GOVERNMENT;
            break;
        case 4499:
            provider = MapDataProvider.PROVIDER_DIGITAL_MAP_PRODUCTS;
            break;
        case 4500:
            provider = MapDataProvider.PROVIDER_SILICE_DIGITAL;
            break;
        case 4501:
            provider = MapDataProvider.PROVIDER_TYDAC;
            break;
        case 4502:
            provider = MapDataProvider.PROVIDER_ALBRECHT_GOLF;
            break;
        case 4503:
            provider = MapDataProvider.PROVIDER_HEALTH_CH;
            break;
        case 4504:
            provider = MapDataProvider.PROVIDER_VISITDENMARK;
            break;
        case 4505:
            provider = MapDataProvider.PROVIDER_FLYHERE;
            break;
        case 4506:
            provider = MapDataProvider.PROVIDER_DIGITAL_DATA_SERVICES;
            break;
        case 4507:
            provider = MapDataProvider.PROVIDER_MECOMO;
            break;
        case 4508:
            provider = MapDataProvider.PROVIDER_ZA_GOVERNMENT;
            break;
        case 4509:
            provider = MapDataProvider.PROVIDER_SENSIS;
            break;
        case 4510:
            provider = MapDataProvider.PROVIDER_JJCONNECT;
            break;
        case 4511:
            provider = MapDataProvider.PROVIDER_OPPLYSNINGEN;
            break;
        case 4512:
            provider = MapDataProvider.PROVIDER_TELLUS;
            break;
        case 4513:
            provider = MapDataProvider.PROVIDER_IQONIA;
            break;
        case 4514:
            provider = MapDataProvider.PROVIDER_BE_GOVERNMENT;
            break;
        case 4515:
            provider = MapDataProvider.PROVIDER_YELLOWMAP_AG;
            break;
        case 4516:
            provider = MapDataProvider.PROVIDER_STIFTUNG_GESUNDHEIT;
            break;
        case 4517:
            provider = MapDataProvider.PROVIDER_GIATA;
            break;
        case 4518:
            provider = MapDataProvider.PROVIDER_SANPARKS;
            break;
        case 4519:
            provider = MapDataProvider.PROVIDER_CENTRE_DINFORMATIQUE_POUR_LA_REGION_BRUXELLOISE;
            break;
        case 4520:
            provider = MapDataProvider.PROVIDER_INFOPORTUGAL;
            break;
        case 4521:
            provider = MapDataProvider.PROVIDER_NEGOCIOS_DE_TELECOMUNICACOES_E_SISTEMAS_DE_INFORMACAO;
            break;
        case 4522:
            provider = MapDataProvider.PROVIDER_COLLINS_BARTHOLOMEW;
            break;
        case 4523:
            provider = MapDataProvider.PROVIDER_PROTECT_PLANET_OCEAN;
            break;
        case 4524:
            provider = MapDataProvider.PROVIDER_KARTTAKESKUS;
            break;
        case 4525:
            provider = MapDataProvider.PROVIDER_FI_GOVERNMENT;
            break;
        case 4526:
            provider = MapDataProvider.PROVIDER_GB_GOVERNMENT;
            break;
        case 4527:
            provider = MapDataProvider.PROVIDER_EPSILON;
            break;
        case 4528:
            provider = MapDataProvider.PROVIDER_PARTNER_FRONT_END;
            break;
        case 4529:
            provider = MapDataProvider.PROVIDER_CARTESIA;
            break;
        case 4530:
            provider = MapDataProvider.PROVIDER_SE_GOVERNMENT;
            break;
        case 4531:
            provider = MapDataProvider.PROVIDER_IE_GOVERNMENT;
            break;
        case 4532:
            provider = MapDataProvider.PROVIDER_LU_GOVERNMENT;
            break;
        case 4533:
            provider = MapDataProvider.PROVIDER_MAPFLOW;
            break;
        case 4534:
            provider = MapDataProvider.PROVIDER_TKARTOR;
            break;
        case 4535:
            provider = MapDataProvider.PROVIDER_JUMPSTART;
            break;
        case 4536:
            provider = MapDataProvider.PROVIDER_EPTISA;
            break;
        case 4537:
            provider = MapDataProvider.PROVIDER_MC_GOVERNMENT;
            break;
        case 4538:
            provider = MapDataProvider.PROVIDER_MONOLIT;
            break;
        case 4539:
            provider = MapDataProvider.PROVIDER_ENVIRONMENTAL_SYSTEMS_RESEARCH_INSTITUTE;
            break;
        case 4540:
            provider = MapDataProvider.PROVIDER_MODIS;
            break;
        case 4541:
            provider = MapDataProvider.PROVIDER_GEOX;
            break;
        case 4542:
            provider = MapDataProvider.PROVIDER_GEODIRECTORY;
            break;
        case 4543:
            provider = MapDataProvider.PROVIDER_GEOPLAN;
            break;
        case 4544:
            provider = MapDataProvider.PROVIDER_INFODIREKT;
            break;
        case 4545:
            provider = MapDataProvider.PROVIDER_GEOGLOBAL;
            break;
        case 4546:
            provider = MapDataProvider.PROVIDER_DEUTSCHE_POST;
            break;
        case 4547:
            provider = MapDataProvider.PROVIDER_TRACASA;
            break;
        case 4548:
            provider = MapDataProvider.PROVIDER_CORREOS;
            break;
        case 4549:
            provider = MapDataProvider.PROVIDER_ES_GOVERNMENT;
            break;
        case 4550:
            provider = MapDataProvider.PROVIDER_EDIMAP;
            break;
        case 4551:
            provider = MapDataProvider.PROVIDER_VERIZON;
            break;
        case 4552:
            provider = MapDataProvider.PROVIDER_NATIONAL_GEOGRAPHIC_MAPS;
            break;
        case 4553:
            provider = MapDataProvider.PROVIDER_PROMAPS;
            break;
        case 4554:
            provider = MapDataProvider.PROVIDER_CONSODATA;
            break;
        case 4555:
            provider = MapDataProvider.PROVIDER_DE_AGOSTINI;
            break;
        case 4556:
            provider = MapDataProvider.PROVIDER_FEDERPARCHI;
            break;
        case 4557:
            provider = MapDataProvider.PROVIDER_NAVIGO;
            break;
        case 4558:
            provider = MapDataProvider.PROVIDER_ITALIAMAPPE;
            break;
        case 4559:
            provider = MapDataProvider.PROVIDER_CZECOT;
            break;
        case 4560:
            provider = MapDataProvider.PROVIDER_NATURAL_EARTH;
            break;
        case 4561:
            provider = MapDataProvider.PROVIDER_REGIO;
            break;
        case 4562:
            provider = MapDataProvider.PROVIDER_SHIPWRECK_CENTRAL;
            break;
        case 4563:
            provider = MapDataProvider.PROVIDER_RUTGERS_STATE_UNIVERSITY;
            break;
        case 4564:
            provider = MapDataProvider.PROVIDER_TWINICE;
            break;
        case 4565:
            provider = MapDataProvider.PROVIDER_NORTHERN_IRELAND_TOURIST_BOARD;
            break;
        case 4566:
            provider = MapDataProvider.PROVIDER_INFOGROUP;
            break;
        case 4567:
            provider = MapDataProvider.PROVIDER_TNET;
            break;
        case 4568:
            provider = MapDataProvider.PROVIDER_CTT_CORREIOS_DE_PORTUGAL;
            break;
        case 4569:
            provider = MapDataProvider.PROVIDER_EUROPARC;
            break;
        case 4570:
            provider = MapDataProvider.PROVIDER_IUPPITER;
            break;
        case 4571:
            provider = MapDataProvider.PROVIDER_MICHAEL_BAUER_INTERNATIONAL;
            break;
        case 4572:
            provider = MapDataProvider.PROVIDER_LEPTON;
            break;
        case 4573:
            provider = MapDataProvider.PROVIDER_MAPPOINT;
            break;
        case 4574:
            provider = MapDataProvider.PROVIDER_GEODATA;
            break;
        case 4575:
            provider = MapDataProvider.PROVIDER_RU_GOVERNMENT;
            break;
        case 4576:
            provider = MapDataProvider.PROVIDER_BR_GOVERNMENT;
            break;
        case 4577:
            provider = MapDataProvider.PROVIDER_AZAVEA;
            break;
        case 4578:
            provider = MapDataProvider.PROVIDER_NORTHSTAR;
            break;
        case 4579:
            provider = MapDataProvider.PROVIDER_COMMEDI;
            break;
        case 4580:
            provider = MapDataProvider.PROVIDER_NEXUS_GEOGRAFICS;
            break;
        case 4581:
            provider = MapDataProvider.PROVIDER_INFOERA;
            break;
        case 4582:
            provider = MapDataProvider.PROVIDER_AD_GOVERNMENT;
            break;
        case 4583:
            provider = MapDataProvider.PROVIDER_MAXXIMA;
            break;
        case 4584:
            provider = MapDataProvider.PROVIDER_SI_GOVERNMENT;
            break;
        case 4585:
            provider = MapDataProvider.PROVIDER_TRANSPORT_HI_TECH_CONSULTANTS;
            break;
        case 4586:
            provider = MapDataProvider.PROVIDER_L1_TECHNOLOGIES;
            break;
        case 4587:
            provider = MapDataProvider.PROVIDER_TELEMEDIA;
            break;
        case 4588:
            provider = MapDataProvider.PROVIDER_CDCOM_PROGOROD;
            break;
        case 4589:
            provider = MapDataProvider.PROVIDER_MIT_CITYGUIDE;
            break;
        case 4590:
            provider = MapDataProvider.PROVIDER_SUNCART;
            break;
        case 4591:
            provider = MapDataProvider.PROVIDER_MICROMAPPER;
            break;
        case 4592:
            provider = MapDataProvider.PROVIDER_RICHI;
            break;
        case 4593:
            provider = MapDataProvider.PROVIDER_FORUM44;
            break;
        case 4594:
            provider = MapDataProvider.PROVIDER_SEAT;
            break;
        case 4595:
            provider = MapDataProvider.PROVIDER_VALASSIS;
            break;
        case 4596:
            provider = MapDataProvider.PROVIDER_NAVICOM;
            break;
        case 4597:
            provider = MapDataProvider.PROVIDER_COLTRACK;
            break;
        case 4598:
            provider = MapDataProvider.PROVIDER_PSMA_AUSTRALIA;
            break;
        case 4599:
            provider = MapDataProvider.PROVIDER_PT_DUTA_ASTAKONA_GIRINDA;
            break;
        case 4600:
            provider = MapDataProvider.PROVIDER_CA_GOVERNMENT;
            break;
        case 4601:
            provider = MapDataProvider.PROVIDER_TOCTOC;
            break;
        case 4602:
            provider = MapDataProvider.PROVIDER_RMSI;
            break;
        case 4603:
            provider = MapDataProvider.PROVIDER_TRUE_TECHNOLOGY;
            break;
        case 4604:
            provider = MapDataProvider.PROVIDER_INCREMENT_P_CORPORATION;
            break;
        case 4605:
            provider = MapDataProvider.PROVIDER_GOJAVAS;
            break;
        case 4606:
            provider = MapDataProvider.PROVIDER_GEOINFORMATION_GROUP;
            break;
        case 4607:
            provider = MapDataProvider.PROVIDER_CYBERSOFT;
            break;
        case 4608:
            provider = MapDataProvider.PROVIDER_TSENTR_EFFEKTIVNYKH_TEKHNOLOGIY;
            break;
        case 4609:
            provider = MapDataProvider.PROVIDER_EE_GOVERNMENT;
            break;
        case 4610:
            provider = MapDataProvider.PROVIDER_GASBUDDY;
            break;
        case 4611:
            provider = MapDataProvider.PROVIDER_DK_GOVERNMENT;
            break;
        // This block holds sparse five-digit ids from 71105 to 75534, as single ids or short runs
        // such as 73217 to 73222. Ids in the gaps, for example 71106, match no label anywhere and
        // fall to default; other five-digit ids inside this same span appear further down, after
        // the nine-digit block.
        case 71105:
            provider = MapDataProvider.PROVIDER_INFOUSA_NIXIE;
            break;
        case 71377:
            provider = MapDataProvider.PROVIDER_SG_LAND_TRANSPORT_AUTHORITY;
            break;
        case 71425:
            provider = MapDataProvider.PROVIDER_SA_SAUDI_POST;
            break;
        case 72129:
            provider = MapDataProvider.PROVIDER_ZA_RURAL_DEVELOPMENT_LAND_REFORM;
            break;
        case 72481:
            provider = MapDataProvider.PROVIDER_SE_TRAFIKVERKET;
            break;
        case 72482:
            provider = MapDataProvider.PROVIDER_SE_NATURVARDSVERKET;
            break;
        case 72497:
            provider = MapDataProvider.PROVIDER_IE_ORDNANCE_SURVEY_IRELAND;
            break;
        case 72513:
            provider = MapDataProvider.PROVIDER_LU_P_AND_T_LUXEMBOURG;
            break;
        case 72514:
            provider = MapDataProvider.PROVIDER_LU_ADMINISTRATION_DU_CADASTRE_ET_DE_LA_TOPOGRAPHIE;
            break;
        case 72515:
            provider = MapDataProvider.PROVIDER_LU_NATIONAL_TOURIST_OFFICE;
            break;
        case 72593:
            provider = MapDataProvider.PROVIDER_MC_PRINCIPAUTE_DE_MONACO;
            break;
        case 72785:
            provider = MapDataProvider.PROVIDER_ES_CENTRO_NACIONAL_DE_INFORMACION_GEOGRAFICA;
            break;
        case 73201:
            provider = MapDataProvider.PROVIDER_RU_FNS_KLADR;
            break;
        case 73217:
            provider = MapDataProvider.PROVIDER_BR_INSTITUTO_BRASILEIRO_DO_MEIO_AMBIENTE_E_DOS_RECURSOS_NATURAIS_RENOVAVEIS;
            break;
        case 73218:
            provider = MapDataProvider.PROVIDER_BR_MINISTERIO_DO_MEIO_AMBIENTE;
            break;
        case 73219:
            provider = MapDataProvider.PROVIDER_BR_AGENCIA_NACIONAL_DE_AGUAS;
            break;
        case 73220:
            provider = MapDataProvider.PROVIDER_BR_INSTITUTO_BRASILEIRO_DE_GEOGRAFIA_E_ESTATISTICA;
            break;
        case 73221:
            provider = MapDataProvider.PROVIDER_BR_FUNDACAO_NACIONAL_DO_INDIO;
            break;
        case 73222:
            provider = MapDataProvider.PROVIDER_BR_DEPARTAMENTO_NACIONAL_DE_INFRAESTRUTURA_DE_TRANSPORTES;
            break;
        case 73313:
            provider = MapDataProvider.PROVIDER_AD_AREA_DE_CARTOGRAFIA;
            break;
        case 73345:
            provider = MapDataProvider.PROVIDER_SI_AGENCY_FOR_ENVIRONMENT;
            break;
        case 73601:
            provider = MapDataProvider.PROVIDER_STATISTICS_CANADA;
            break;
        case 73745:
            provider = MapDataProvider.PROVIDER_EE_MAA_AMET;
            break;
        case 73777:
            provider = MapDataProvider.PROVIDER_DK_GEODATASTYRELSEN;
            break;
        case 73905:
            provider = MapDataProvider.PROVIDER_TW_MINISTRY_OF_THE_INTERIOR_SURVEYING_AND_MAPPING_CENTER;
            break;
        case 74049:
            provider = MapDataProvider.PROVIDER_ISTITUTO_GEOGRAFICO_MILITARE;
            break;
        case 74353:
            provider = MapDataProvider.PROVIDER_KR_MOLIT;
            break;
        case 74354:
            provider = MapDataProvider.PROVIDER_KR_MINISTRY_OF_THE_INTERIOR_AND_SAFETY;
            break;
        case 74545:
            provider = MapDataProvider.PROVIDER_JP_MINISTRY_OF_THE_ENVIRONMENT;
            break;
        case 74897:
            provider = MapDataProvider.PROVIDER_NZ_LINZ;
            break;
        case 74898:
            provider = MapDataProvider.PROVIDER_NZ_DOC;
            break;
        case 75297:
            provider = MapDataProvider.PROVIDER_SURVEY_OF_INDIA;
            break;
        case 75530:
            provider = MapDataProvider.PROVIDER_ZEST;
            break;
        case 75531:
            provider = MapDataProvider.PROVIDER_EZVOLT;
            break;
        case 75532:
            provider = MapDataProvider.PROVIDER_JOLT;
            break;
        case 75533:
            provider = MapDataProvider.PROVIDER_CHARGESMITH;
            break;
        case 75534:
            provider = MapDataProvider.PROVIDER_PLUGO;
            break;
        // Seven-digit ids begin here: 1120225 alone, then 1120241 through 1120254, a run of 14.
        case 1120225:
            provider = MapDataProvider.PROVIDER_GOOGLE_GT_BASEMAP_UPLOAD;
            break;
        case 1120241:
            provider = MapDataProvider.PROVIDER_GOOGLE_ADSDB;
            break;
        case 1120242:
            provider = MapDataProvider.PROVIDER_GOOGLE_MACHINE_TRANSLITERATION;
            break;
        case 1120243:
            provider = MapDataProvider.PROVIDER_GOOGLE_TRAVELSEARCH;
            break;
        case 1120244:
            provider = MapDataProvider.PROVIDER_GOOGLE_PANORAMIO;
            break;
        case 1120245:
            provider = MapDataProvider.PROVIDER_GOOGLE_YOUTUBE;
            break;
        case 1120246:
            provider = MapDataProvider.PROVIDER_GOOGLE_OLD;
            break;
        case 1120247:
            provider = MapDataProvider.PROVIDER_GOOGLE_STREETVIEW;
            break;
        case 1120248:
            provider = MapDataProvider.PROVIDER_GOOGLE_ZIPIT;
            break;
        case 1120249:
            provider = MapDataProvider.PROVIDER_GOOGLE_OYSTER_CONNECT_ROUTES;
            break;
        case 1120250:
            provider = MapDataProvider.PROVIDER_GOOGLE_GOLDEN;
            break;
        case 1120251:
            provider = MapDataProvider.PROVIDER_GOOGLE_INNERSPACE;
            break;
        case 1120252:
            provider = MapDataProvider.PROVIDER_GOOGLE_MAPSEARCH;
            break;
        case 1120253:
            provider = MapDataProvider.PROVIDER_GOOGLE_CATEGORIES_TEAM;
            break;
        case 1120254:
            provider = MapDataProvider.PROVIDER_GOOGLE_CROWDSENSUS;
            break;
        // 1123121, 1123122 and 1123137 form a small cluster; 1123123 through 1123136 are not
        // listed.
        case 1123121:
            provider = MapDataProvider.PROVIDER_US_GNIS;
            break;
        case 1123122:
            provider = MapDataProvider.PROVIDER_US_LANDSAT;
            break;
        case 1123137:
            provider = MapDataProvider.PROVIDER_US_NGA_GNS;
            break;
        // The block from 1147153 to 1147380 is made of runs separated by gaps, such as 1147166 to
        // 1147168 and 1147204 to 1147216; an id in a gap, like 1147300, returns false.
        case 1147153:
            provider = MapDataProvider.PROVIDER_US_PUBLIC_MUNICIPALITY_WEBSTER_TEXAS;
            break;
        case 1147154:
            provider = MapDataProvider.PROVIDER_US_PUBLIC_MUNICIPALITY_AMHERST_MASSACHUSETTS;
            break;
        case 1147155:
            provider = MapDataProvider.PROVIDER_US_PUBLIC_MUNICIPALITY_BLOOMINGTON_INDIANA;
            break;
        case 1147156:
            provider = MapDataProvider.PROVIDER_US_PUBLIC_MUNICIPALITY_PASADENA_CALIFORNIA;
            break;
        case 1147157:
            provider = MapDataProvider.PROVIDER_US_PUBLIC_MUNICIPALITY_CHULA_VISTA_CALIFORNIA;
            break;
        case 1147158:
            provider = MapDataProvider.PROVIDER_US_PUBLIC_MUNICIPALITY_TEMPE_ARIZONA;
            break;
        case 1147159:
            provider = MapDataProvider.PROVIDER_US_PUBLIC_MUNICIPALITY_COLUMBUS_OHIO;
            break;
        case 1147160:
            provider = MapDataProvider.PROVIDER_US_PUBLIC_MUNICIPALITY_PORTAGE_MICHIGAN;
            break;
        case 1147161:
            provider = MapDataProvider.PROVIDER_US_PUBLIC_MUNICIPALITY_GEORGETOWN_KENTUCKY;
            break;
        case 1147162:
            provider = MapDataProvider.PROVIDER_US_PUBLIC_MUNICIPALITY_GREENVILLE_SOUTH_CAROLINA;
            break;
        case 1147163:
            provider = MapDataProvider.PROVIDER_US_PUBLIC_MUNICIPALITY_NASHVILLE_TENNESSEE;
            break;
        case 1147164:
            provider = MapDataProvider.PROVIDER_US_PUBLIC_MUNICIPALITY_WASHINGTON_DISTRICT_OF_COLUMBIA;
            break;
        case 1147165:
            provider = MapDataProvider.PROVIDER_US_PUBLIC_MUNICIPALITY_BOULDER_COLORADO;
            break;
        case 1147169:
            provider = MapDataProvider.PROVIDER_NZ_PUBLIC_MUNICIPALITY_ENVIRONMENT_BAY;
            break;
        case 1147185:
            provider = MapDataProvider.PROVIDER_PL_PUBLIC_MUNICIPALITY_BIELSKO_BIALA;
            break;
        case 1147201:
            provider = MapDataProvider.PROVIDER_DE_PUBLIC_MUNICIPALITY_FRANKFURT;
            break;
        case 1147202:
            provider = MapDataProvider.PROVIDER_DE_PUBLIC_MUNICIPALITY_HAMBURG;
            break;
        case 1147203:
            provider = MapDataProvider.PROVIDER_DE_PUBLIC_MUNICIPALITY_KARLSRUHE;
            break;
        case 1147217:
            provider = MapDataProvider.PROVIDER_PT_PUBLIC_MUNICIPALITY_SANTA_CRUZ;
            break;
        case 1147233:
            provider = MapDataProvider.PROVIDER_AT_PUBLIC_MUNICIPALITY_KLAGENFURT;
            break;
        case 1147234:
            provider = MapDataProvider.PROVIDER_AT_PUBLIC_MUNICIPALITY_LINZ;
            break;
        case 1147249:
            provider = MapDataProvider.PROVIDER_ES_PUBLIC_MUNICIPALITY_AZKOITIA;
            break;
        case 1147250:
            provider = MapDataProvider.PROVIDER_ES_PUBLIC_MUNICIPALITY_BEASAIN;
            break;
        case 1147251:
            provider = MapDataProvider.PROVIDER_ES_PUBLIC_MUNICIPALITY_GIRONA;
            break;
        case 1147252:
            provider = MapDataProvider.PROVIDER_ES_PUBLIC_MUNICIPALITY_SAN_SEBASTIAN;
            break;
        case 1147253:
            provider = MapDataProvider.PROVIDER_ES_PUBLIC_MUNICIPALITY_CATALUNYA;
            break;
        case 1147254:
            provider = MapDataProvider.PROVIDER_ES_PUBLIC_MUNICIPALITY_HONDARRIBIA;
            break;
        case 1147265:
            provider = MapDataProvider.PROVIDER_AU_PUBLIC_MUNICIPALITY_LAUNCESTON_TASMANIA;
            break;
        case 1147281:
            provider = MapDataProvider.PROVIDER_IS_PUBLIC_MUNICIPALITY_REYKJAVIK;
            break;
        case 1147297:
            provider = MapDataProvider.PROVIDER_NL_PUBLIC_MUNICIPALITY_AMELSTEVEEN;
            break;
        case 1147313:
            provider = MapDataProvider.PROVIDER_BE_PUBLIC_MUNICIPALITY_ANTWERPEN;
            break;
        case 1147329:
            provider = MapDataProvider.PROVIDER_CA_PUBLIC_MUNICIPALITY_FREDERICTON_NEW_BRUNSWICK;
            break;
        case 1147330:
            provider = MapDataProvider.PROVIDER_CA_PUBLIC_MUNICIPALITY_KAMLOOPS_BRITISH_COLUMBIA;
            break;
        case 1147331:
            provider = MapDataProvider.PROVIDER_CA_PUBLIC_MUNICIPALITY_NANAIMO_BRITISH_COLUMBIA;
            break;
        case 1147332:
            provider = MapDataProvider.PROVIDER_CA_PUBLIC_MUNICIPALITY_BANFF_ALBERTA;
            break;
        case 1147333:
            provider = MapDataProvider.PROVIDER_CA_PUBLIC_MUNICIPALITY_CALGARY_ALBERTA;
            break;
        case 1147334:
            provider = MapDataProvider.PROVIDER_CA_PUBLIC_MUNICIPALITY_TORONTO_ONTARIO;
            break;
        case 1147345:
            provider = MapDataProvider.PROVIDER_SE_PUBLIC_MUNICIPALITY_UMEA;
            break;
        case 1147361:
            provider = MapDataProvider.PROVIDER_UA_PUBLIC_MUNICIPALITY_KHARKIV;
            break;
        case 1147377:
            provider = MapDataProvider.PROVIDER_OTHER_PUBLIC_MUNICIPALITY;
            break;
        case 1147378:
            provider = MapDataProvider.PROVIDER_FR_PUBLIC_MUNICIPALITY;
            break;
        case 1147379:
            provider = MapDataProvider.PROVIDER_SG_PUBLIC_MUNICIPALITY;
            break;
        case 1147380:
            provider = MapDataProvider.PROVIDER_BR_PUBLIC_MUNICIPALITY;
            break;
        // Eight-digit ids: 17923953 stands alone, then 17924081 through 17924094 run without gaps.
        case 17923953:
            provider = MapDataProvider.PROVIDER_GOOGLE_STREETVIEW_BIZVIEW;
            break;
        case 17924081:
            provider = MapDataProvider.PROVIDER_GOOGLE_LOCAL_ALGORITHMIC_IDENTITY;
            break;
        case 17924082:
            provider = MapDataProvider.PROVIDER_GOOGLE_FREEBASE;
            break;
        case 17924083:
            provider = MapDataProvider.PROVIDER_GOOGLE_HOTELADS;
            break;
        case 17924084:
            provider = MapDataProvider.PROVIDER_GOOGLE_AUTHORITY_PAGES;
            break;
        case 17924085:
            provider = MapDataProvider.PROVIDER_GOOGLE_PLACES_API;
            break;
        case 17924086:
            provider = MapDataProvider.PROVIDER_GOOGLE_NAMEHEATMAP;
            break;
        case 17924087:
            provider = MapDataProvider.PROVIDER_GOOGLE_MAPMAKER;
            break;
        case 17924088:
            provider = MapDataProvider.PROVIDER_GOOGLE_LOCAL_CLUSTERING_OPERATOR_OVERRIDE;
            break;
        case 17924089:
            provider = MapDataProvider.PROVIDER_GOOGLE_SERVED_ON_MAPMAKER;
            break;
        case 17924090:
            provider = MapDataProvider.PROVIDER_GOOGLE_GT_LOCAL;
            break;
        case 17924091:
            provider = MapDataProvider.PROVIDER_GOOGLE_LOGS_RANKING_SIGNALS;
            break;
        case 17924092:
            provider = MapDataProvider.PROVIDER_GOOGLE_ENTITY_NAVBOOST;
            break;
        case 17924093:
            provider = MapDataProvider.PROVIDER_GOOGLE_RELATED_PLACES;
            break;
        case 17924094:
            provider = MapDataProvider.PROVIDER_GOOGLE_KNOWN_FOR_TERMS;
            break;
        // A second eight-digit group holding only 18358033, 18358049, 18358050 and 18358081.
        case 18358033:
            provider = MapDataProvider.PROVIDER_OTHER_PUBLIC_MUNICIPALITY_AQUA_CALIENTE_CAHUILLA_INDIANS;
            break;
        case 18358049:
            provider = MapDataProvider.PROVIDER_FR_PUBLIC_MUNICIPALITY_PONT_AUDEMER;
            break;
        case 18358050:
            provider = MapDataProvider.PROVIDER_FR_PUBLIC_MUNICIPALITY_BORDEAUX;
            break;
        case 18358081:
            provider = MapDataProvider.PROVIDER_BR_PUBLIC_MUNICIPALITY_RIO_DE_JANEIRO;
            break;
        // Nine-digit ids start here at 286732289 and run unbroken through 286732378, 90 entries.
        // The next label is 286732384, so 286732379 to 286732383 are not known.
        case 286732289:
            provider = MapDataProvider.PROVIDER_GOOGLE_GT_FUSION;
            break;
        case 286732290:
            provider = MapDataProvider.PROVIDER_GOOGLE_ZAGAT_CMS;
            break;
        case 286732291:
            provider = MapDataProvider.PROVIDER_GOOGLE_PLACE_NAVBOOST;
            break;
        case 286732292:
            provider = MapDataProvider.PROVIDER_GOOGLE_FOOTPRINT;
            break;
        case 286732293:
            provider = MapDataProvider.PROVIDER_GOOGLE_PRODUCT_TERMS;
            break;
        case 286732294:
            provider = MapDataProvider.PROVIDER_GOOGLE_POINTCARDS;
            break;
        case 286732295:
            provider = MapDataProvider.PROVIDER_GOOGLE_BUSINESS_CHAINS;
            break;
        case 286732296:
            provider = MapDataProvider.PROVIDER_GOOGLE_LOCAL_SUMMARIZATION;
            break;
        case 286732297:
            provider = MapDataProvider.PROVIDER_GOOGLE_PRONUNCIATIONS;
            break;
        case 286732298:
            provider = MapDataProvider.PROVIDER_GOOGLE_DUMPLING;
            break;
        case 286732299:
            provider = MapDataProvider.PROVIDER_GOOGLE_DISTILLERY;
            break;
        case 286732300:
            provider = MapDataProvider.PROVIDER_GOOGLE_LOCAL_ATTRIBUTE_SUMMARIZATION;
            break;
        case 286732301:
            provider = MapDataProvider.PROVIDER_GOOGLE_RELATION_MINER;
            break;
        case 286732302:
            provider = MapDataProvider.PROVIDER_GOOGLE_MAPSPAM;
            break;
        case 286732303:
            provider = MapDataProvider.PROVIDER_GOOGLE_ROSE;
            break;
        case 286732304:
            provider = MapDataProvider.PROVIDER_GOOGLE_LOCAL_PLACE_RATINGS;
            break;
        case 286732305:
            provider = MapDataProvider.PROVIDER_GOOGLE_WIPEOUT;
            break;
        case 286732306:
            provider = MapDataProvider.PROVIDER_GOOGLE_KNOWLEDGE_GRAPH;
            break;
        case 286732307:
            provider = MapDataProvider.PROVIDER_GOOGLE_BEEGEES;
            break;
        case 286732308:
            provider = MapDataProvider.PROVIDER_GOOGLE_REVIEW_SUMMARIZATION;
            break;
        case 286732309:
            provider = MapDataProvider.PROVIDER_GOOGLE_OFFLINE_NON_CORE_ATTRIBUTE_SUMMARIZATION;
            break;
        case 286732310:
            provider = MapDataProvider.PROVIDER_GOOGLE_GEO_WORLDMAPS;
            break;
        case 286732311:
            provider = MapDataProvider.PROVIDER_GOOGLE_GEO_MODERATION;
            break;
        case 286732312:
            provider = MapDataProvider.PROVIDER_GOOGLE_OYSTER_AUTO_EDITS;
            break;
        case 286732313:
            provider = MapDataProvider.PROVIDER_GOOGLE_LOCAL_ALCHEMY;
            break;
        case 286732314:
            provider = MapDataProvider.PROVIDER_GOOGLE_KEROUAC;
            break;
        case 286732315:
            provider = MapDataProvider.PROVIDER_GOOGLE_MOBRANK;
            break;
        case 286732316:
            provider = MapDataProvider.PROVIDER_GOOGLE_RAPTURE;
            break;
        case 286732317:
            provider = MapDataProvider.PROVIDER_GOOGLE_CULTURAL_INSTITUTE;
            break;
        case 286732318:
            provider = MapDataProvider.PROVIDER_GOOGLE_GEOCODES_FROM_LOCAL_FEEDS;
            break;
        case 286732319:
            provider = MapDataProvider.PROVIDER_GOOGLE_ATTRIBUTES_FROM_CRAWLED_CHAINS;
            break;
        case 286732320:
            provider = MapDataProvider.PROVIDER_GOOGLE_TACTILE_MAPS;
            break;
        case 286732321:
            provider = MapDataProvider.PROVIDER_GOOGLE_MAPS_FOR_MOBILE;
            break;
        case 286732322:
            provider = MapDataProvider.PROVIDER_GOOGLE_GEO_REALTIME;
            break;
        case 286732323:
            provider = MapDataProvider.PROVIDER_GOOGLE_PROMINENT_PLACES;
            break;
        case 286732324:
            provider = MapDataProvider.PROVIDER_GOOGLE_PLACE_ACTIONS;
            break;
        case 286732325:
            provider = MapDataProvider.PROVIDER_GOOGLE_GT_AUTO_EDITS;
            break;
        case 286732326:
            provider = MapDataProvider.PROVIDER_GOOGLE_WAZE;
            break;
        case 286732327:
            provider = MapDataProvider.PROVIDER_GOOGLE_ONTHEGO;
            break;
        case 286732328:
            provider = MapDataProvider.PROVIDER_GOOGLE_GT_IMPORT;
            break;
        case 286732329:
            provider = MapDataProvider.PROVIDER_GOOGLE_STRUCTURED_DATA;
            break;
        case 286732330:
            provider = MapDataProvider.PROVIDER_GOOGLE_HELICOPTER;
            break;
        case 286732331:
            provider = MapDataProvider.PROVIDER_GOOGLE_ROLLBACK;
            break;
        case 286732332:
            provider = MapDataProvider.PROVIDER_GOOGLE_RIGHTS_REPAIR;
            break;
        case 286732333:
            provider = MapDataProvider.PROVIDER_GOOGLE_PERFUME;
            break;
        case 286732334:
            provider = MapDataProvider.PROVIDER_GOOGLE_MAPS_TRANSLATION;
            break;
        case 286732335:
            provider = MapDataProvider.PROVIDER_GOOGLE_CALL_ME_MAYBE;
            break;
        case 286732336:
            provider = MapDataProvider.PROVIDER_GOOGLE_LOCAL_UNIVERSAL;
            break;
        case 286732337:
            provider = MapDataProvider.PROVIDER_GOOGLE_CROUPIER;
            break;
        case 286732338:
            provider = MapDataProvider.PROVIDER_GOOGLE_SKYSMART;
            break;
        case 286732339:
            provider = MapDataProvider.PROVIDER_GOOGLE_RIDDLER;
            break;
        case 286732340:
            provider = MapDataProvider.PROVIDER_GOOGLE_ROADCLOSURES;
            break;
        case 286732341:
            provider = MapDataProvider.PROVIDER_GOOGLE_SPORE;
            break;
        case 286732342:
            provider = MapDataProvider.PROVIDER_GOOGLE_LOCALIZATION;
            break;
        case 286732343:
            provider = MapDataProvider.PROVIDER_GOOGLE_CATTERMS;
            break;
        case 286732344:
            provider = MapDataProvider.PROVIDER_GOOGLE_GT_FIELD_OPS;
            break;
        case 286732345:
            provider = MapDataProvider.PROVIDER_GOOGLE_MATCHMAKER;
            break;
        case 286732346:
            provider = MapDataProvider.PROVIDER_GOOGLE_ARBITRATION;
            break;
        case 286732347:
            provider = MapDataProvider.PROVIDER_GOOGLE_BIZBUILDER_OPS;
            break;
        case 286732348:
            provider = MapDataProvider.PROVIDER_GOOGLE_LOCAL_INVENTORY_ADS;
            break;
        case 286732349:
            provider = MapDataProvider.PROVIDER_GOOGLE_GT_DRAFTY;
            break;
        case 286732350:
            provider = MapDataProvider.PROVIDER_GOOGLE_HOTELADS_OPS;
            break;
        case 286732351:
            provider = MapDataProvider.PROVIDER_GOOGLE_MARKERS;
            break;
        case 286732352:
            provider = MapDataProvider.PROVIDER_GOOGLE_STATE_MACHINE;
            break;
        case 286732353:
            provider = MapDataProvider.PROVIDER_GOOGLE_ATTRIBUTES_INFERENCE;
            break;
        case 286732354:
            provider = MapDataProvider.PROVIDER_GOOGLE_BIKESHARE;
            break;
        case 286732355:
            provider = MapDataProvider.PROVIDER_GOOGLE_GHOSTWRITER;
            break;
        case 286732356:
            provider = MapDataProvider.PROVIDER_GOOGLE_EDIT_PLATFORM;
            break;
        case 286732357:
            provider = MapDataProvider.PROVIDER_GOOGLE_BLUE_GINGER;
            break;
        case 286732358:
            provider = MapDataProvider.PROVIDER_GOOGLE_GEO_TIGER;
            break;
        case 286732359:
            provider = MapDataProvider.PROVIDER_GOOGLE_HYADES;
            break;
        case 286732360:
            provider = MapDataProvider.PROVIDER_GOOGLE_WEBQUARRY;
            break;
        case 286732361:
            provider = MapDataProvider.PROVIDER_GOOGLE_GEO_MADDEN;
            break;
        case 286732362:
            provider = MapDataProvider.PROVIDER_GOOGLE_ANDROID_PAY;
            break;
        case 286732363:
            provider = MapDataProvider.PROVIDER_GOOGLE_OPENING_HOURS_TEAM;
            break;
        case 286732364:
            provider = MapDataProvider.PROVIDER_GOOGLE_LOCAL_DISCOVERY;
            break;
        case 286732365:
            provider = MapDataProvider.PROVIDER_GOOGLE_LOCAL_HEALTH;
            break;
        case 286732366:
            provider = MapDataProvider.PROVIDER_GOOGLE_UGC_MAPS;
            break;
        case 286732367:
            provider = MapDataProvider.PROVIDER_GOOGLE_FIBER;
            break;
        case 286732368:
            provider = MapDataProvider.PROVIDER_GOOGLE_REVGEO;
            break;
        case 286732369:
            provider = MapDataProvider.PROVIDER_GOOGLE_HOTELADS_PARTNER_FRONT_END;
            break;
        case 286732370:
            provider = MapDataProvider.PROVIDER_GOOGLE_GEO_UGC_TASKS;
            break;
        case 286732371:
            provider = MapDataProvider.PROVIDER_GOOGLE_GEOCODING;
            break;
        case 286732372:
            provider = MapDataProvider.PROVIDER_GOOGLE_SPYGLASS;
            break;
        case 286732373:
            provider = MapDataProvider.PROVIDER_GOOGLE_PLUS_CODES_AS_ADDRESSES;
            break;
        case 286732374:
            provider = MapDataProvider.PROVIDER_GOOGLE_GEO_CHANGES;
            break;
        case 286732375:
            provider = MapDataProvider.PROVIDER_GOOGLE_HUME;
            break;
        case 286732376:
            provider = MapDataProvider.PROVIDER_GOOGLE_MEGAMIND;
            break;
        case 286732377:
            provider = MapDataProvider.PROVIDER_GOOGLE_GT_ROADSYNTH;
            break;
        case 286732378:
            provider = MapDataProvider.PROVIDER_GOOGLE_FIREBOLT;
            break;
        // 286732384 to 286732389 form a run of six; 286732390 is skipped and the sequence resumes
        // at 286732391.
        case 286732384:
            provider = MapDataProvider.PROVIDER_GOOGLE_LOCAL_PLACE_OFFERINGS;
            break;
        case 286732385:
            provider = MapDataProvider.PROVIDER_GOOGLE_UGC_SERVICES;
            break;
        case 286732386:
            provider = MapDataProvider.PROVIDER_GOOGLE_GEOALIGN;
            break;
        case 286732387:
            provider = MapDataProvider.PROVIDER_GOOGLE_GT_COMPOUNDS;
            break;
        case 286732388:
            provider = MapDataProvider.PROVIDER_GOOGLE_FOOD_ORDERING;
            break;
        case 286732389:
            provider = MapDataProvider.PROVIDER_GOOGLE_HOTEL_KNOWLEDGE_OPS;
            break;
        // From 286732391 the ids continue without a gap up to 286732473, then jump to 286732480.
        case 286732391:
            provider = MapDataProvider.PROVIDER_GOOGLE_URAW;
            break;
        case 286732392:
            provider = MapDataProvider.PROVIDER_GOOGLE_FLYEYE;
            break;
        case 286732393:
            provider = MapDataProvider.PROVIDER_GOOGLE_YOUKE;
            break;
        case 286732394:
            provider = MapDataProvider.PROVIDER_GOOGLE_GT_ZEPHYR;
            break;
        case 286732395:
            provider = MapDataProvider.PROVIDER_GOOGLE_USER_SAFETY;
            break;
        case 286732396:
            provider = MapDataProvider.PROVIDER_GOOGLE_ADDRESS_MAKER;
            break;
        case 286732397:
            provider = MapDataProvider.PROVIDER_GOOGLE_UGC_PHOTOS;
            break;
        case 286732398:
            provider = MapDataProvider.PROVIDER_GOOGLE_GT_WINDCHIME;
            break;
        case 286732399:
            provider = MapDataProvider.PROVIDER_GOOGLE_SNAG_FIXER;
            break;
        case 286732400:
            provider = MapDataProvider.PROVIDER_GOOGLE_GEO_DEALS;
            break;
        case 286732401:
            provider = MapDataProvider.PROVIDER_GOOGLE_LOCAL_PLACE_TOPICS;
            break;
        case 286732402:
            provider = MapDataProvider.PROVIDER_GOOGLE_PROPERTY_INSIGHTS;
            break;
        case 286732403:
            provider = MapDataProvider.PROVIDER_GOOGLE_GEO_CONSUMER_MERCHANT_EXPERIMENTS;
            break;
        case 286732404:
            provider = MapDataProvider.PROVIDER_GOOGLE_GEO_PORTKEY;
            break;
        case 286732405:
            provider = MapDataProvider.PROVIDER_GOOGLE_ROAD_MAPPER;
            break;
        case 286732406:
            provider = MapDataProvider.PROVIDER_GOOGLE_LOCATION_PLATFORM;
            break;
        case 286732407:
            provider = MapDataProvider.PROVIDER_GOOGLE_POSTTRIP;
            break;
        case 286732408:
            provider = MapDataProvider.PROVIDER_GOOGLE_TRAVEL_DESTINATION;
            break;
        case 286732409:
            provider = MapDataProvider.PROVIDER_GOOGLE_GEO_DATA_UPLOAD;
            break;
        case 286732410:
            provider = MapDataProvider.PROVIDER_GOOGLE_BIZBUILDER_CLEANUP;
            break;
        case 286732411:
            provider = MapDataProvider.PROVIDER_GOOGLE_USER;
            break;
        case 286732412:
            provider = MapDataProvider.PROVIDER_GOOGLE_STATION;
            break;
        case 286732413:
            provider = MapDataProvider.PROVIDER_GOOGLE_GEO_FOOD;
            break;
        case 286732414:
            provider = MapDataProvider.PROVIDER_GOOGLE_GEO_AR;
            break;
        case 286732415:
            provider = MapDataProvider.PROVIDER_GOOGLE_GEO_TEMPORAL;
            break;
        case 286732416:
            provider = MapDataProvider.PROVIDER_GOOGLE_SERVICES_MARKETPLACE;
            break;
        case 286732417:
            provider = MapDataProvider.PROVIDER_GOOGLE_IMT_CLEANUP;
            break;
        case 286732418:
            provider = MapDataProvider.PROVIDER_GOOGLE_GEO_FOOD_MENU;
            break;
        case 286732419:
            provider = MapDataProvider.PROVIDER_GOOGLE_CARENAV;
            break;
        case 286732420:
            provider = MapDataProvider.PROVIDER_GOOGLE_DRIVING_FEEDS;
            break;
        case 286732421:
            provider = MapDataProvider.PROVIDER_GOOGLE_DRIVING_UGC;
            break;
        case 286732422:
            provider = MapDataProvider.PROVIDER_GOOGLE_POLAR;
            break;
        case 286732423:
            provider = MapDataProvider.PROVIDER_GOOGLE_TRIWILD;
            break;
        case 286732424:
            provider = MapDataProvider.PROVIDER_GOOGLE_CROWD_COMPUTE_OPS;
            break;
        case 286732425:
            provider = MapDataProvider.PROVIDER_GOOGLE_SA_FROM_WEB;
            break;
        case 286732426:
            provider = MapDataProvider.PROVIDER_GOOGLE_POI_ALIGNMENT;
            break;
        case 286732427:
            provider = MapDataProvider.PROVIDER_GOOGLE_SA_FROM_HULK;
            break;
        case 286732428:
            provider = MapDataProvider.PROVIDER_GOOGLE_SERVICES_INTERACTIONS;
            break;
        case 286732429:
            provider = MapDataProvider.PROVIDER_GOOGLE_ROADS_UGC_EDITOR;
            break;
        case 286732430:
            provider = MapDataProvider.PROVIDER_GOOGLE_SA_FROM_NG_INFERENCE;
            break;
        case 286732431:
            provider = MapDataProvider.PROVIDER_GOOGLE_GEO_DRIVING_VIZ;
            break;
        case 286732432:
            provider = MapDataProvider.PROVIDER_GOOGLE_GEO_TASKING;
            break;
        case 286732433:
            provider = MapDataProvider.PROVIDER_GOOGLE_CROWDTASK_DATACOMPUTE;
            break;
        case 286732434:
            provider = MapDataProvider.PROVIDER_GOOGLE_CROWDTASK_TASKADS;
            break;
        case 286732435:
            provider = MapDataProvider.PROVIDER_GOOGLE_CROWDTASK_TASKMATE;
            break;
        case 286732436:
            provider = MapDataProvider.PROVIDER_GOOGLE_CROWDTASK_FURBALL;
            break;
        case 286732437:
            provider = MapDataProvider.PROVIDER_GOOGLE_CROWDTASK_ADAP;
            break;
        case 286732438:
            provider = MapDataProvider.PROVIDER_GOOGLE_GPAY;
            break;
        case 286732439:
            provider = MapDataProvider.PROVIDER_GOOGLE_GEO_UGC_TRUSTED_USERS;
            break;
        case 286732440:
            provider = MapDataProvider.PROVIDER_GOOGLE_THIRD_PARTY_DATA_PRODUCTION;
            break;
        case 286732441:
            provider = MapDataProvider.PROVIDER_GOOGLE_GEOTRACKER;
            break;
        case 286732442:
            provider = MapDataProvider.PROVIDER_GOOGLE_LOCAL_LANDMARK_INFERENCE;
            break;
        case 286732443:
            provider = MapDataProvider.PROVIDER_GOOGLE_GEO_CLOSED_LOOP;
            break;
        case 286732444:
            provider = MapDataProvider.PROVIDER_GOOGLE_SA_FROM_MERCHANT_POSTS;
            break;
        case 286732445:
            provider = MapDataProvider.PROVIDER_GOOGLE_CORE_DATA_RIGHTS;
            break;
        case 286732446:
            provider = MapDataProvider.PROVIDER_GOOGLE_SA_FROM_USER_REVIEWS;
            break;
        case 286732447:
            provider = MapDataProvider.PROVIDER_GOOGLE_GEO_CONTENT_FIXER;
            break;
        case 286732448:
            provider = MapDataProvider.PROVIDER_GOOGLE_POLYGON_REFINEMENT;
            break;
        case 286732449:
            provider = MapDataProvider.PROVIDER_GOOGLE_HANASU;
            break;
        case 286732450:
            provider = MapDataProvider.PROVIDER_GOOGLE_FULLRIGHTS_GEO_DATA_UPLOAD;
            break;
        case 286732451:
            provider = MapDataProvider.PROVIDER_GOOGLE_FULLRIGHTS_3P_OUTREACH_UPLOAD;
            break;
        case 286732452:
            provider = MapDataProvider.PROVIDER_GOOGLE_ATTRIBUTION_3P_OUTREACH_UPLOAD;
            break;
        case 286732453:
            provider = MapDataProvider.PROVIDER_GOOGLE_SA_FROM_FOOD_MENUS;
            break;
        case 286732454:
            provider = MapDataProvider.PROVIDER_GOOGLE_GT_CONSISTENCY_EDITS;
            break;
        case 286732455:
            provider = MapDataProvider.PROVIDER_GOOGLE_SA_QUALITY;
            break;
        case 286732456:
            provider = MapDataProvider.PROVIDER_GOOGLE_GDCE_CLEANUP;
            break;
        case 286732457:
            provider = MapDataProvider.PROVIDER_GOOGLE_UGC_QUALITY_CHAINS;
            break;
        case 286732458:
            provider = MapDataProvider.PROVIDER_GOOGLE_ATTRIBUTES_DISCOVERY;
            break;
        case 286732459:
            provider = MapDataProvider.PROVIDER_GOOGLE_GEO_LDE;
            break;
        case 286732460:
            provider = MapDataProvider.PROVIDER_GOOGLE_GEO_SIGNAL_TRACKING;
            break;
        case 286732461:
            provider = MapDataProvider.PROVIDER_GOOGLE_UGC_AGGREGATION;
            break;
        case 286732462:
            provider = MapDataProvider.PROVIDER_GOOGLE_3D_BASEMAP;
            break;
        case 286732463:
            provider = MapDataProvider.PROVIDER_GOOGLE_MAPFACTS_PRIVACY;
            break;
        case 286732464:
            provider = MapDataProvider.PROVIDER_GOOGLE_GT_ALF;
            break;
        case 286732465:
            provider = MapDataProvider.PROVIDER_GOOGLE_GT_OPERATOR_PROVENANCE;
            break;
        case 286732466:
            provider = MapDataProvider.PROVIDER_GOOGLE_LOCAL_SERVICES_ADS;
            break;
        case 286732467:
            provider = MapDataProvider.PROVIDER_GOOGLE_GT_LANE_AUTOMATION;
            break;
        case 286732468:
            provider = MapDataProvider.PROVIDER_GOOGLE_GEO_NG_LOCAL;
            break;
        case 286732469:
            provider = MapDataProvider.PROVIDER_GOOGLE_MAPFACTS_CLEANUP;
            break;
        case 286732470:
            provider = MapDataProvider.PROVIDER_GOOGLE_THIRD_PARTY_UGC;
            break;
        case 286732471:
            provider = MapDataProvider.PROVIDER_GOOGLE_GEO_ISSUE_ADMIN;
            break;
        case 286732472:
            provider = MapDataProvider.PROVIDER_GOOGLE_VACATION_RENTAL_PARTNERS;
            break;
        case 286732473:
            provider = MapDataProvider.PROVIDER_GOOGLE_FEED_PROCESSOR_ROAD_INCIDENTS;
            break;
        // 286732480 to 286732484 close this nine-digit run; 286732474 to 286732479 are absent and
        // return false.
        case 286732480:
            provider = MapDataProvider.PROVIDER_GOOGLE_DYNAMIC_BASEMAP;
            break;
        case 286732481:
            provider = MapDataProvider.PROVIDER_GOOGLE_LOCAL_SERVICES_ADS_EMEA;
            break;
        case 286732482:
            provider = MapDataProvider.PROVIDER_GOOGLE_RWJ_INDIA_FOOD;
            break;
        case 286732483:
            provider = MapDataProvider.PROVIDER_GOOGLE_GTDS;
            break;
        case 286732484:
            provider = MapDataProvider.PROVIDER_GOOGLE_SCALABLE_JOURNEYS;
            break;
        // A separate nine-digit group: 286785393 to 286785395, the single 286785441, then
        // 286785521 to 286785535. These are the largest listed ids and all fit in an int, so every
        // label fits the parameter type.
        case 286785393:
            provider = MapDataProvider.PROVIDER_GOOGLE_MAPMAKER_MOBILE;
            break;
        case 286785394:
            provider = MapDataProvider.PROVIDER_GOOGLE_MAPMAKER_PANCAKE;
            break;
        case 286785395:
            provider = MapDataProvider.PROVIDER_GOOGLE_MAPMAKER_V2;
            break;
        case 286785441:
            provider = MapDataProvider.PROVIDER_GOOGLE_GT_LOCAL_WITH_RIGHTS;
            break;
        case 286785521:
            provider = MapDataProvider.PROVIDER_GOOGLE_SYNTHETIC_AREAS;
            break;
        case 286785522:
            provider = MapDataProvider.PROVIDER_GOOGLE_AUTHORITY_PAGE_PHOTOS;
            break;
        case 286785523:
            provider = MapDataProvider.PROVIDER_GOOGLE_CROSS_STREETS;
            break;
        case 286785524:
            provider = MapDataProvider.PROVIDER_GOOGLE_CORRIDORS;
            break;
        case 286785525:
            provider = MapDataProvider.PROVIDER_GOOGLE_BICYCLE_RENTAL;
            break;
        case 286785526:
            provider = MapDataProvider.PROVIDER_GOOGLE_CONCRETE_URLS;
            break;
        case 286785527:
            provider = MapDataProvider.PROVIDER_GOOGLE_LEANBACK;
            break;
        case 286785528:
            provider = MapDataProvider.PROVIDER_GOOGLE_LOCKED_LISTINGS;
            break;
        case 286785529:
            provider = MapDataProvider.PROVIDER_GOOGLE_MONITORING;
            break;
        case 286785530:
            provider = MapDataProvider.PROVIDER_GOOGLE_SPROUT;
            break;
        case 286785531:
            provider = MapDataProvider.PROVIDER_GOOGLE_LOCAL_SEARCH_QUALITY;
            break;
        case 286785532:
            provider = MapDataProvider.PROVIDER_GOOGLE_GOBY;
            break;
        case 286785533:
            provider = MapDataProvider.PROVIDER_GOOGLE_PROBLEM_REPORT;
            break;
        case 286785534:
            provider = MapDataProvider.PROVIDER_GOOGLE_CANDID;
            break;
        case 286785535:
            provider = MapDataProvider.PROVIDER_GOOGLE_BIZBUILDER;
            break;
        // Ordering jumps back to five-digit ids; 71585 through 72420 come in short runs, some
        // lying between ids of the earlier five-digit block. That has no effect on lookup, since a
        // switch matches by value, not by label position.
        case 71585:
            provider = MapDataProvider.PROVIDER_NO_NORSK_EIENDOMSINFORMASJON;
            break;
        case 71586:
            provider = MapDataProvider.PROVIDER_NO_POSTEN_NORGE_AS;
            break;
        case 71601:
            provider = MapDataProvider.PROVIDER_CH_SWISS_POST;
            break;
        case 71602:
            provider = MapDataProvider.PROVIDER_CH_SWISSTOPO;
            break;
        case 71603:
            provider = MapDataProvider.PROVIDER_CH_SWISS_NATIONAL_PARK;
            break;
        case 71649:
            provider = MapDataProvider.PROVIDER_BUNDESAMT_KARTOGRAPHIE_UND_GEODASIE;
            break;
        case 71650:
            provider = MapDataProvider.PROVIDER_BUNDESNETZAGENTUR;
            break;
        // 71697 to 71710 is the longest run in this group, 14 consecutive ids.
        case 71697:
            provider = MapDataProvider.PROVIDER_US_PUBLIC_MUNICIPALITY;
            break;
        case 71698:
            provider = MapDataProvider.PROVIDER_NZ_PUBLIC_MUNICIPALITY;
            break;
        case 71699:
            provider = MapDataProvider.PROVIDER_PL_PUBLIC_MUNICIPALITY;
            break;
        case 71700:
            provider = MapDataProvider.PROVIDER_DE_PUBLIC_MUNICIPALITY;
            break;
        case 71701:
            provider = MapDataProvider.PROVIDER_PT_PUBLIC_MUNICIPALITY;
            break;
        case 71702:
            provider = MapDataProvider.PROVIDER_AT_PUBLIC_MUNICIPALITY;
            break;
        case 71703:
            provider = MapDataProvider.PROVIDER_ES_PUBLIC_MUNICIPALITY;
            break;
        case 71704:
            provider = MapDataProvider.PROVIDER_AU_PUBLIC_MUNICIPALITY;
            break;
        case 71705:
            provider = MapDataProvider.PROVIDER_IS_PUBLIC_MUNICIPALITY;
            break;
        case 71706:
            provider = MapDataProvider.PROVIDER_NL_PUBLIC_MUNICIPALITY;
            break;
        case 71707:
            provider = MapDataProvider.PROVIDER_BE_PUBLIC_MUNICIPALITY;
            break;
        case 71708:
            provider = MapDataProvider.PROVIDER_CA_PUBLIC_MUNICIPALITY;
            break;
        case 71709:
            provider = MapDataProvider.PROVIDER_SE_PUBLIC_MUNICIPALITY;
            break;
        case 71710:
            provider = MapDataProvider.PROVIDER_UA_PUBLIC_MUNICIPALITY;
            break;
        case 71889:
            provider = MapDataProvider.PROVIDER_FR_INSTITUT_GEOGRAPHIQUE_NATIONAL;
            break;
        case 71890:
            provider = MapDataProvider.PROVIDER_FR_CADASTRE;
            break;
        case 71969:
            provider = MapDataProvider.PROVIDER_NL_KADASTER;
            break;
        case 71970:
            provider = MapDataProvider.PROVIDER_NL_BOARD_OF_TOURISM_AND_CONVENTIONS;
            break;
        case 72225:
            provider = MapDataProvider.PROVIDER_BE_NATIONAAL_GEOGRAFISCH_INSTITUUT;
            break;
        case 72226:
            provider = MapDataProvider.PROVIDER_BE_BRUSSELS_MOBILITY;
            break;
        case 72401:
            provider = MapDataProvider.PROVIDER_FI_NATIONAL_ROAD_ADMINISTRATION;
            break;
        case 72402:
            provider = MapDataProvider.PROVIDER_FI_NATIONAL_LAND_SURVEY;
            break;
        case 72403:
            provider = MapDataProvider.PROVIDER_FI_STATISTICS_FINLAND;
            break;
        case 72417:
            provider = MapDataProvider.PROVIDER_GB_ORDNANCE_SURVEY;
            break;
        case 72418:
            provider = MapDataProvider.PROVIDER_NATURAL_ENGLAND;
            break;
        case 72419:
            provider = MapDataProvider.PROVIDER_WELSH_GOVERNMENT;
            break;
        case 72420:
            provider = MapDataProvider.PROVIDER_GB_OFFICE_FOR_NATIONAL_STATISTICS;
            break;
        // 4369 maps to PROVIDER_UNKNOWN, yet the method tests only for a non-null constant, so
        // this id counts as a hit and accepts(4369) under code 26 returns true when that constant
        // is non-null.
        case 4369:
            provider = MapDataProvider.PROVIDER_UNKNOWN;
            break;
        case 4370:
            provider = MapDataProvider.PROVIDER_NAVTEQ;
            break;
        case 4371:
            provider = MapDataProvider.PROVIDER_TELE_ATLAS;
            break;
        case 4372:
            provider = MapDataProvider.PROVIDER_TELCONTAR;
            break;
        case 4373:
            provider = MapDataProvider.PROVIDER_EUROPA;
            break;
        case 4374:
            provider = MapDataProvider.PROVIDER_ROYAL_MAIL;
            break;
        case 4375:
            provider = MapDataProvider.PROVIDER_GOOGLE;
            break;
        case 4376:
            provider = MapDataProvider.PROVIDER_AUTOMOTIVE_NAVIGATION_DATA;
            break;
        case 4377:
            provider = MapDataProvider.PROVIDER_MAPDATA_SCIENCES;
            break;
        case 4378:
            provider = MapDataProvider.PROVIDER_MAPONICS;
            break;
        case 4379:
            provider = MapDataProvider.PROVIDER_SKI_RESORTS;
            break;
        // 4380 to 4383 are missing between the run ending at 4379 and this one starting at 4384.
        case 4384:
            provider = MapDataProvider.PROVIDER_ZENRIN;
            break;
        case 4385:
            provider = MapDataProvider.PROVIDER_SANBORN;
            break;
        case 4386:
            provider = MapDataProvider.PROVIDER_URBAN_MAPPING;
            break;
        case 4387:
            provider = MapDataProvider.PROVIDER_US_GOVERNMENT;
            break;
        case 4388:
            provider = MapDataProvider.PROVIDER_DMTI_SPATIAL;
            break;
        case 4389:
            provider = MapDataProvider.PROVIDER_INTERNATIONAL_HYDROGRAPHIC_ORGANIZATION;
            break;
        case 4390:
            provider = MapDataProvider.PROVIDER_MAPLINK;
            break;
        case 4391:
            provider = MapDataProvider.PROVIDER_KINGWAY;
            break;
        case 4392:
            provider = MapDataProvider.PROVIDER_GEOCENTRE;
            break;
        case 4393:
            provider = MapDataProvider.PROVIDER_CN_NATIONAL_FOUNDAMENTAL_GIS;
            break;
        // This run of 4400 to 4411 follows a gap of 4394 to 4399; with 4412 to 4415 also absent,
        // the low four-digit ids form three runs before the long run starting at 4416.
        case 4400:
            provider = MapDataProvider.PROVIDER_CN_MAPABC;
            break;
        case 4401:
            provider = MapDataProvider.PROVIDER_SMITHSONIAN_INSTITUTE;
            break;
        case 4402:
            provider = MapDataProvider.PROVIDER_TRACKS_FOR_AFRICA;
            break;
        case 4403:
            provider = MapDataProvider.PROVIDER_PPWK;
            break;
        case 4404:
            provider = MapDataProvider.PROVIDER_LEADDOG;
            break;
        case 4405:
            provider = MapDataProvider.PROVIDER_CENTRE_DONNEES_ASTRONOMIQUES_STRASBOURG;
            break;
        case 4406:
            provider = MapDataProvider.PROVIDER_GISRAEL;
            break;
        case 4407:
            provider = MapDataProvider.PROVIDER_BASARSOFT;
            break;
        case 4408:
            provider = MapDataProvider.PROVIDER_MAPINFO;
            break;
        case 4409:
            provider = MapDataProvider.PROVIDER_MAPIT;
            break;
        case 4410:
            provider = MapDataProvider.PROVIDER_GEOBASE;
            break;
        case 4411:
            provider = MapDataProvider.PROVIDER_ORION;
            break;
        // 4612 is absent; from 4613 every id through 4727 is listed, 115 entries, ending at the
        // highest four-digit id in the table.
        case 4613:
            provider = MapDataProvider.PROVIDER_MURCIA_REGION_GOVERNMENT;
            break;
        case 4614:
            provider = MapDataProvider.PROVIDER_CORREIOS;
            break;
        case 4615:
            provider = MapDataProvider.PROVIDER_WEST_WORLD_MEDIA;
            break;
        case 4616:
            provider = MapDataProvider.PROVIDER_INTERNATIONAL_MAPPING_ASSOCIATION;
            break;
        case 4617:
            provider = MapDataProvider.PROVIDER_MEDICARE;
            break;
        case 4618:
            provider = MapDataProvider.PROVIDER_POLARIS;
            break;
        case 4619:
            provider = MapDataProvider.PROVIDER_TW_GOVERNMENT;
            break;
        case 4620:
            provider = MapDataProvider.PROVIDER_NORDECA;
            break;
        case 4621:
            provider = MapDataProvider.PROVIDER_AFRIMAPPING;
            break;
        case 4622:
            provider = MapDataProvider.PROVIDER_OVERDRIVE;
            break;
        case 4623:
            provider = MapDataProvider.PROVIDER_PROVIDER_NETWORK_DIRECTORIES;
            break;
        case 4624:
            provider = MapDataProvider.PROVIDER_BR_MINISTERIO_DA_SAUDE;
            break;
        case 4625:
            provider = MapDataProvider.PROVIDER_DIGITAL_EGYPT;
            break;
        case 4626:
            provider = MapDataProvider.PROVIDER_INRIX;
            break;
        case 4627:
            provider = MapDataProvider.PROVIDER_ARPINDO;
            break;
        case 4628:
            provider = MapDataProvider.PROVIDER_IT_GOVERNMENT;
            break;
        case 4629:
            provider = MapDataProvider.PROVIDER_EAST_END_GROUP;
            break;
        case 4630:
            provider = MapDataProvider.PROVIDER_INGEOLAN;
            break;
        case 4631:
            provider = MapDataProvider.PROVIDER_SEMACONNECT;
            break;
        case 4632:
            provider = MapDataProvider.PROVIDER_BLINK;
            break;
        case 4633:
            provider = MapDataProvider.PROVIDER_EVGO;
            break;
        case 4634:
            provider = MapDataProvider.PROVIDER_CHARGEPOINT;
            break;
        case 4635:
            provider = MapDataProvider.PROVIDER_TPL_TRAKKER;
            break;
        case 4636:
            provider = MapDataProvider.PROVIDER_OI;
            break;
        case 4637:
            provider = MapDataProvider.PROVIDER_MAPARADAR;
            break;
        case 4638:
            provider = MapDataProvider.PROVIDER_SINGAPORE_POST;
            break;
        case 4639:
            provider = MapDataProvider.PROVIDER_CHARGEMASTER;
            break;
        case 4640:
            provider = MapDataProvider.PROVIDER_TESLA;
            break;
        case 4641:
            provider = MapDataProvider.PROVIDER_VISICOM;
            break;
        case 4642:
            provider = MapDataProvider.PROVIDER_GEOLYSIS;
            break;
        case 4643:
            provider = MapDataProvider.PROVIDER_ZEPHEIRA;
            break;
        case 4644:
            provider = MapDataProvider.PROVIDER_HUBJECT;
            break;
        case 4645:
            provider = MapDataProvider.PROVIDER_PODPOINT;
            break;
        case 4646:
            provider = MapDataProvider.PROVIDER_CHARGEFOX;
            break;
        case 4647:
            provider = MapDataProvider.PROVIDER_KR_GOVERNMENT;
            break;
        case 4648:
            provider = MapDataProvider.PROVIDER_CRITCHLOW;
            break;
        case 4649:
            provider = MapDataProvider.PROVIDER_EIFRIG;
            break;
        case 4650:
            provider = MapDataProvider.PROVIDER_GIREVE;
            break;
        case 4651:
            provider = MapDataProvider.PROVIDER_CN_NAVINFO;
            break;
        case 4652:
            provider = MapDataProvider.PROVIDER_JAPAN_CHARGE_NETWORK;
            break;
        case 4653:
            provider = MapDataProvider.PROVIDER_NOBIL;
            break;
        case 4654:
            provider = MapDataProvider.PROVIDER_INDIA_BANKS;
            break;
        case 4655:
            provider = MapDataProvider.PROVIDER_INDONESIA_ELECTION_KPU;
            break;
        case 4656:
            provider = MapDataProvider.PROVIDER_CAREERS360;
            break;
        case 4657:
            provider = MapDataProvider.PROVIDER_SOURCE_LONDON;
            break;
        case 4658:
            provider = MapDataProvider.PROVIDER_EVBOX;
            break;
        case 4659:
            provider = MapDataProvider.PROVIDER_JP_GOVERNMENT;
            break;
        case 4660:
            provider = MapDataProvider.PROVIDER_YUMYUM;
            break;
        case 4661:
            provider = MapDataProvider.PROVIDER_HWW_AUSTRALIA;
            break;
        case 4662:
            provider = MapDataProvider.PROVIDER_CINERGY;
            break;
        case 4663:
            provider = MapDataProvider.PROVIDER_MTIME;
            break;
        case 4664:
            provider = MapDataProvider.PROVIDER_KULTUNAUT;
            break;
        case 4665:
            provider = MapDataProvider.PROVIDER_BLITZ;
            break;
        case 4666:
            provider = MapDataProvider.PROVIDER_PIA;
            break;
        case 4667:
            provider = MapDataProvider.PROVIDER_INTERPARK;
            break;
        case 4668:
            provider = MapDataProvider.PROVIDER_CINEMA_ONLINE;
            break;
        case 4669:
            provider = MapDataProvider.PROVIDER_BELBIOS;
            break;
        case 4670:
            provider = MapDataProvider.PROVIDER_MOVIESEER;
            break;
        case 4671:
            provider = MapDataProvider.PROVIDER_SODAMEDYA;
            break;
        case 4672:
            provider = MapDataProvider.PROVIDER_ATMOVIES;
            break;
        case 4673:
            provider = MapDataProvider.PROVIDER_HOTELBEDS;
            break;
        case 4674:
            provider = MapDataProvider.PROVIDER_VERICRED;
            break;
        case 4675:
            provider = MapDataProvider.PROVIDER_CIRRANTIC;
            break;
        case 4676:
            provider = MapDataProvider.PROVIDER_GOGO_LABS;
            break;
        case 4677:
            provider = MapDataProvider.PROVIDER_ELECTRIFY_AMERICA;
            break;
        case 4678:
            provider = MapDataProvider.PROVIDER_CMS_MPPUF;
            break;
        case 4679:
            provider = MapDataProvider.PROVIDER_DIGIROAD;
            break;
        case 4680:
            provider = MapDataProvider.PROVIDER_KONTEX_GEOMATICS;
            break;
        case 4681:
            provider = MapDataProvider.PROVIDER_NZ_GOVERNMENT;
            break;
        case 4682:
            provider = MapDataProvider.PROVIDER_FASTNED;
            break;
        case 4683:
            provider = MapDataProvider.PROVIDER_DESTINY_CS;
            break;
        case 4684:
            provider = MapDataProvider.PROVIDER_IONITY;
            break;
        case 4685:
            provider = MapDataProvider.PROVIDER_EV_CONNECT;
            break;
        case 4686:
            provider = MapDataProvider.PROVIDER_PANPAGES;
            break;
        case 4687:
            provider = MapDataProvider.PROVIDER_ETECNIC;
            break;
        case 4688:
            provider = MapDataProvider.PROVIDER_VOLTA;
            break;
        case 4689:
            provider = MapDataProvider.PROVIDER_NISSAN_MEXICO;
            break;
        case 4690:
            provider = MapDataProvider.PROVIDER_BMW_GROUP_LATIN_AMERICA;
            break;
        case 4691:
            provider = MapDataProvider.PROVIDER_FEDERAL_ELECTRICITY_COMMISSION_MEXICO;
            break;
        case 4692:
            provider = MapDataProvider.PROVIDER_VOLVO_CARS_BRASIL;
            break;
        case 4693:
            provider = MapDataProvider.PROVIDER_CHARGE_AND_PARKING;
            break;
        case 4694:
            provider = MapDataProvider.PROVIDER_DEDUCE_TECHNOLOGIES;
            break;
        case 4695:
            provider = MapDataProvider.PROVIDER_SK_TELECOM;
            break;
        case 4696:
            provider = MapDataProvider.PROVIDER_ECO_MOVEMENT;
            break;
        case 4697:
            provider = MapDataProvider.PROVIDER_GOOGLE_GMS;
            break;
        case 4698:
            provider = MapDataProvider.PROVIDER_EASYWAY;
            break;
        case 4699:
            provider = MapDataProvider.PROVIDER_PHYSICIAN_COMPARE;
            break;
        case 4700:
            provider = MapDataProvider.PROVIDER_HOSPITAL_COMPARE;
            break;
        case 4701:
            provider = MapDataProvider.PROVIDER_ENDOLLA_BARCELONA;
            break;
        case 4702:
            provider = MapDataProvider.PROVIDER_BE_CHARGE;
            break;
        case 4703:
            provider = MapDataProvider.PROVIDER_ONE_NETWORK;
            break;
        case 4704:
            provider = MapDataProvider.PROVIDER_CARENAV_DUPLEX;
            break;
        case 4705:
            provider = MapDataProvider.PROVIDER_CARENAV_POI;
            break;
        case 4706:
            provider = MapDataProvider.PROVIDER_IN_GOVERNMENT;
            break;
        case 4707:
            provider = MapDataProvider.PROVIDER_E_ON;
            break;
        case 4708:
            provider = MapDataProvider.PROVIDER_ELECTRIFY_CANADA;
            break;
        case 4709:
            provider = MapDataProvider.PROVIDER_GRIDCARS;
            break;
        case 4710:
            provider = MapDataProvider.PROVIDER_DRIVECO;
            break;
        case 4711:
            provider = MapDataProvider.PROVIDER_GREEN_ACTION_STUDIOS;
            break;
        case 4712:
            provider = MapDataProvider.PROVIDER_GREEN_ACTION_STUDIO;
            break;
        case 4713:
            provider = MapDataProvider.PROVIDER_EVINY;
            break;
        case 4714:
            provider = MapDataProvider.PROVIDER_MASTERCARD;
            break;
        case 4715:
            provider = MapDataProvider.PROVIDER_VATTENFALL;
            break;
        case 4716:
            provider = MapDataProvider.PROVIDER_VIETGIS;
            break;
        case 4717:
            provider = MapDataProvider.PROVIDER_UNITE;
            break;
        case 4718:
            provider = MapDataProvider.PROVIDER_NEOGY;
            break;
        case 4719:
            provider = MapDataProvider.PROVIDER_AMPUP;
            break;
        case 4720:
            provider = MapDataProvider.PROVIDER_LOOP;
            break;
        case 4721:
            provider = MapDataProvider.PROVIDER_ELECTRIC_ERA;
            break;
        case 4722:
            provider = MapDataProvider.PROVIDER_FLO;
            break;
        case 4723:
            provider = MapDataProvider.PROVIDER_DIGITAL_CHARGING_SOLUTIONS;
            break;
        case 4724:
            provider = MapDataProvider.PROVIDER_ELECTRIC_PE;
            break;
        case 4725:
            provider = MapDataProvider.PROVIDER_PLUGSURFING;
            break;
        case 4726:
            provider = MapDataProvider.PROVIDER_ATHER;
            break;
        case 4727:
            provider = MapDataProvider.PROVIDER_KAZAM;
            break;
        // More five-digit runs follow: 69937 to 69941, then 70001 to 70014, 70193 to 70203, 71185
        // to 71186 and 71569 to 71571. 69937 is the lowest five-digit id in the table.
        case 69937:
            provider = MapDataProvider.PROVIDER_TELE_ATLAS_MULTINET;
            break;
        case 69938:
            provider = MapDataProvider.PROVIDER_TELE_ATLAS_CODEPOINT;
            break;
        case 69939:
            provider = MapDataProvider.PROVIDER_TELE_ATLAS_GEOPOST;
            break;
        case 69940:
            provider = MapDataProvider.PROVIDER_TELE_ATLAS_DATAGEO;
            break;
        case 69941:
            provider = MapDataProvider.PROVIDER_TELE_ATLAS_ADDRESS_POINTS;
            break;
        // 70001 to 70014 is one of the longer unbroken runs among the five-digit ids; 70015 is not
        // listed.
        case 70001:
            provider = MapDataProvider.PROVIDER_GOOGLE_HAND_EDIT;
            break;
        case 70002:
            provider = MapDataProvider.PROVIDER_GOOGLE_BORDERS;
            break;
        case 70003:
            provider = MapDataProvider.PROVIDER_GOOGLE_SUBRANGE;
            break;
        case 70004:
            provider = MapDataProvider.PROVIDER_GOOGLE_LOCALSEARCH;
            break;
        case 70005:
            provider = MapDataProvider.PROVIDER_GOOGLE_TRANSIT;
            break;
        case 70006:
            provider = MapDataProvider.PROVIDER_GOOGLE_GEOWIKI;
            break;
        case 70007:
            provider = MapDataProvider.PROVIDER_GOOGLE_CHINA_LOCAL_TEAM;
            break;
        case 70008:
            provider = MapDataProvider.PROVIDER_GOOGLE_SYNTHESIZED;
            break;
        case 70009:
            provider = MapDataProvider.PROVIDER_GOOGLE_INTERNAL_TEST;
            break;
        case 70010:
            provider = MapDataProvider.PROVIDER_GOOGLE_DISPUTED_AREAS;
            break;
        case 70011:
            provider = MapDataProvider.PROVIDER_GOOGLE_3DWAREHOUSE;
            break;
        case 70012:
            provider = MapDataProvider.PROVIDER_GOOGLE_GROUNDS_BUILDER;
            break;
        case 70013:
            provider = MapDataProvider.PROVIDER_GOOGLE_SESAME;
            break;
        case 70014:
            provider = MapDataProvider.PROVIDER_GOOGLE_GT;
            break;
        // 70193 to 70203, eleven ids in order.
        case 70193:
            provider = MapDataProvider.PROVIDER_US_CENSUS;
            break;
        case 70194:
            provider = MapDataProvider.PROVIDER_US_POSTAL_SERVICE;
            break;
        case 70195:
            provider = MapDataProvider.PROVIDER_US_GEOLOGICAL_SURVEY;
            break;
        case 70196:
            provider = MapDataProvider.PROVIDER_US_NATIONAL_GEOSPATIAL_INTELLIGENCE_AGENCY;
            break;
        case 70197:
            provider = MapDataProvider.PROVIDER_US_SSIBL;
            break;
        case 70198:
            provider = MapDataProvider.PROVIDER_US_BUREAU_OF_TRANSPORTATION_STATISTICS;
            break;
        case 70199:
            provider = MapDataProvider.PROVIDER_US_NATIONAL_OCEANIC_AND_ATMOSPHERIC_ADMINISTRATION;
            break;
        case 70200:
            provider = MapDataProvider.PROVIDER_US_POLAR_GEOSPATIAL_CENTER;
            break;
        case 70201:
            provider = MapDataProvider.PROVIDER_US_DEPARTMENT_OF_AGRICULTURE;
            break;
        case 70202:
            provider = MapDataProvider.PROVIDER_US_NPI_REGISTRY;
            break;
        case 70203:
            provider = MapDataProvider.PROVIDER_US_BUREAU_OF_INDIAN_AFFAIRS;
            break;
        // Only 71185 and 71186 in this pair.
        case 71185:
            provider = MapDataProvider.PROVIDER_MX_NATIONAL_INSTITUTE_STATISTICS_GEOGRAPHY;
            break;
        case 71186:
            provider = MapDataProvider.PROVIDER_MX_SERVICIO_POSTAL_MEXICANO;
            break;
        // 71569 to 71571 are the last labels before default; their order in the switch has no
        // bearing on the result.
        case 71569:
            provider = MapDataProvider.PROVIDER_AT_BUNDESAMT_FUR_EICH_UND_VERMESSUNGSWESEN;
            break;
        case 71570:
            provider = MapDataProvider.PROVIDER_AT_NATIONAL_TOURIST_OFFICE;
            break;
        case 71571:
            provider = MapDataProvider.PROVIDER_AT_AUSTRIA_POST;
            break;
        // Every id without a label, including every negative int, reaches here, and the null
        // stored makes the method return false.
        default:
            provider = null;
            break;
        }
        // The outcome is reduced to a boolean, so a caller needing the matched MapDataProvider
        // cannot get it from this method.
        return provider != null;
    }

    /**
     * The answer depends only on code and option and changes no state. No negative option is
     * accepted under any code, since no inner label and no provider id is negative. Every code
     * other than 11 and 26 has 0 in its fixed set; code 26 accepts 0 through the provider lookup.
     */
    public final boolean accepts(final int option) {
        // Assigned only on the default path; every explicit branch returns directly without
        // touching it.
        boolean result;
        // Switching on the byte widens it to int. Each outer case ends in a return, so control
        // never runs from one level's branch into the next; a new branch must also end in a
        // return, or it would fall into the case below it.
        switch (code) {
        // Code 0's list traced: accepts(7) is true, accepts(8) false, accepts(9) true and
        // accepts(13) false.
        case 0:
            switch (option) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 9:
            case 10:
            case 11:
            case 12:
            // After 12 the list jumps to 81 through 85, so 13 to 80 are rejected.
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            // 129 and 161 are single entries; 130 to 160 and 162 are rejected, then 163 to 169 run
            // in order.
            case 129:
            case 161:
            case 163:
            case 164:
            case 165:
            case 166:
            case 167:
            case 168:
            case 169:
            // 209, 211 to 213, then 215 and 216; 210 and 214 are left out, so accepts(210) returns
            // false.
            case 209:
            case 211:
            case 212:
            case 213:
            case 215:
            case 216:
            // The largest options code 0 accepts are 1297, 1298, 2705, 20753 and 20769; anything
            // above 20769 is rejected.
            case 1297:
            case 1298:
            case 2705:
            case 20753:
            case 20769:
                    // All 37 labels share this single return, so adding an option for code 0 means
                    // adding one more label above it.
                    return true;
            }
            // Any option not matched above, including every negative value, lands here.
            return false;
        // Three labels, 0 to 2; accepts(3) misses every label and returns false.
        case 1:
            switch (option) {
            case 0:
            case 1:
            case 2:
                    return true;
            }
            return false;
        // Labels 0 to 4; accepts(4) returns true and accepts(5) returns false.
        case 2:
            switch (option) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                    return true;
            }
            return false;
        // The same three labels as code 1, written out as a separate branch.
        case 3:
            switch (option) {
            case 0:
            case 1:
            case 2:
                    return true;
            }
            return false;
        // 0 to 4, the same list as code 2.
        case 4:
            switch (option) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                    return true;
            }
            return false;
        // Codes 5 and 6 have no case between 4 and this one, so for them the outer switch skips
        // straight to default.
        case 7:
            switch (option) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                    return true;
            }
            return false;
        // Only 0 and 1; accepts(2) returns false here though the default branch would return true
        // for it.
        case 8:
            switch (option) {
            case 0:
            case 1:
                    return true;
            }
            return false;
        // Ten labels, 0 to 9; accepts(10) is the first nonnegative option this branch rejects.
        case 9:
            switch (option) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                    return true;
            }
            return false;
        // 0 to 3; accepts(4) returns false.
        case 10:
            switch (option) {
            case 0:
            case 1:
            case 2:
            case 3:
                    return true;
            }
            return false;
        // No label below 17, so accepts(0) returns false here; 19 and 20 are also left out between
        // 18 and 21.
        case 11:
            switch (option) {
            case 17:
            case 18:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
                    return true;
            }
            return false;
        // 0 to 7; accepts(8) returns false.
        case 12:
            switch (option) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                    return true;
            }
            return false;
        // 0 to 3; accepts(4) returns false, as for code 10.
        case 13:
            switch (option) {
            case 0:
            case 1:
            case 2:
            case 3:
                    return true;
            }
            return false;
        // 0 to 2, the same answers the default branch would give.
        case 14:
            switch (option) {
            case 0:
            case 1:
            case 2:
                    return true;
            }
            return false;
        // 0 to 3.
        case 15:
            switch (option) {
            case 0:
            case 1:
            case 2:
            case 3:
                    return true;
            }
            return false;
        // 0 to 3, a separate copy of code 15's list.
        case 16:
            switch (option) {
            case 0:
            case 1:
            case 2:
            case 3:
                    return true;
            }
            return false;
        // 0 to 2.
        case 17:
            switch (option) {
            case 0:
            case 1:
            case 2:
                    return true;
            }
            return false;
        // 0 to 3.
        case 18:
            switch (option) {
            case 0:
            case 1:
            case 2:
            case 3:
                    return true;
            }
            return false;
        // Only 0 and 1, like code 8.
        case 19:
            switch (option) {
            case 0:
            case 1:
                    return true;
            }
            return false;
        // 0 to 3.
        case 20:
            switch (option) {
            case 0:
            case 1:
            case 2:
            case 3:
                    return true;
            }
            return false;
        // 0 to 2.
        case 21:
            switch (option) {
            case 0:
            case 1:
            case 2:
                    return true;
            }
            return false;
        // 0 to 4; accepts(5) returns false.
        case 22:
            switch (option) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                    return true;
            }
            return false;
        // 0 to 3.
        case 23:
            switch (option) {
            case 0:
            case 1:
            case 2:
            case 3:
                    return true;
            }
            return false;
        // 0 to 3.
        case 24:
            switch (option) {
            case 0:
            case 1:
            case 2:
            case 3:
                    return true;
            }
            return false;
        // Traced: accepts(4) true, accepts(5) false, accepts(8) true, accepts(12) false,
        // accepts(128) true, accepts(256) false.
        case 25:
            switch (option) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            // After 4 the list doubles each step, 8, 16, 32, 64, 128, with nothing in between
            // accepted.
            case 8:
            case 16:
            case 32:
            case 64:
            case 128:
                    return true;
            }
            return false;
        // Unlike every other case, code 26 has no list of its own; accepts(4416) for this code
        // runs the whole provider switch and returns its result.
        case 26:
            // The option goes to the lookup unchanged, since both are ints; accepts(4412) here
            // returns false because that id has no label.
            return isKnownProvider(option);
        // Reached by codes 5, 6 and 27, and by any code outside 0 to 27 such as a negative byte;
        // the accepted set is 0, 1 and 2.
        default:
            switch (option) {
            // The labels run high to low here, which has no effect on matching.
            case 2:
            case 1:
            case 0:
                result = true;
                break;
            default:
                result = false;
            }
            // Unlike the explicit branches, the default path records its answer in result and
            // returns it after the inner switch.
            return result;
        }
    }
}
