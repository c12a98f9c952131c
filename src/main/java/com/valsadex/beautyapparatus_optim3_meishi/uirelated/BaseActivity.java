package com.valsadex.beautyapparatus_optim3_meishi.uirelated;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 界面基类
 */
public class BaseActivity extends AppCompatActivity {
}
