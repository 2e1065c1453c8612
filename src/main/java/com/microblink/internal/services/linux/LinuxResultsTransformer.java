/*
 * Turns a parsed LinuxResponse into an OcrResult, or returns null when the response carries a
 * false success flag or a non-empty error. Each typed field (StringType or FloatType) is split
 * into a value and a confidence. Plain string fields that are present get a fixed confidence of
 * 100. List fields are converted one element at a time through their own mapper, with null
 * elements dropped. Any field the response lacks keeps the default the new OcrResult gives it.
 */
package com.microblink.internal.services.linux;

import com.microblink.OcrResult;
import com.microblink.core.FloatType;
import com.microblink.core.StringType;
import com.microblink.core.Timberland;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.PricingUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.OcrDiscount;
import com.microblink.internal.OcrPaymentMethod;
import com.microblink.internal.OcrPhone;
import com.microblink.internal.OcrProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state; every call builds a fresh OcrResult and fresh element mappers, so one instance
 * can be reused across responses.
 */
public final class LinuxResultsTransformer implements Mapper<OcrResult, LinuxResponse> {

    @Override
    public OcrResult transform(LinuxResponse linuxResponse) {
        // A failed response yields null rather than a partly filled result, so callers must check
        // for null. Either signal alone is enough: success true with error "timeout" still returns
        // null.
        if (!linuxResponse.success() || !StringUtils.isNullOrEmpty(linuxResponse.error())) {
            Timberland.e("linux response was not successful!");
            return null;
        }
        OcrResult ocrResult = new OcrResult();
        // Plain strings carry no confidence of their own, so a non-empty value is given 100; a
        // null or empty one leaves both the id and its confidence unset.
        final String paymentTerminalId = linuxResponse.paymentTerminalId();
        if (!StringUtils.isNullOrEmpty(paymentTerminalId)) {
            ocrResult.paymentTerminalId = paymentTerminalId;
            ocrResult.paymentTerminalIdConfidence = 100.f;
        }
        final String paymentTransactionId = linuxResponse.paymentTransactionId();
        if (!StringUtils.isNullOrEmpty(paymentTransactionId)) {
            ocrResult.paymentTransactionId = paymentTransactionId;
            ocrResult.paymentTransactionIdConfidence = 100.f;
        }
        // These four are copied as they are, nulls included, with no emptiness check.
        ocrResult.merchantLogo = linuxResponse.merchantLogo();
        ocrResult.merchantCsv = linuxResponse.merchantCsv();
        ocrResult.merchantSource = linuxResponse.merchantSource();
        ocrResult.merchantMatchName = linuxResponse.merchantName();
        // The single stringType variable is reused for every StringType field. Each block tests
        // for null first, so a missing field is skipped instead of failing inside TypeValueUtils.
        StringType stringType = linuxResponse.time();
        if (stringType != null) {
            ocrResult.time = TypeValueUtils.value(stringType);
            ocrResult.timeConfidence = TypeValueUtils.confidence(stringType);
        }
        stringType = linuxResponse.longTransactionId();
        if (stringType != null) {
            ocrResult.longTransactionId = TypeValueUtils.value(stringType);
            ocrResult.longTransactionIdConfidence = TypeValueUtils.confidence(stringType);
        }
        stringType = linuxResponse.date();
        if (stringType != null) {
            ocrResult.date = TypeValueUtils.value(stringType);
            ocrResult.dateConfidence = TypeValueUtils.confidence(stringType);
        }
        // Money fields are gated by PricingUtils.valid rather than a plain null check, so a value
        // that helper rejects leaves subTotal, total or taxes and their confidences unset.
        FloatType floatType = linuxResponse.subtotal();
        if (PricingUtils.valid(floatType)) {
            ocrResult.subTotal = TypeValueUtils.value(floatType);
            ocrResult.subTotalConfidence = TypeValueUtils.confidence(floatType);
        }
        floatType = linuxResponse.total();
        if (PricingUtils.valid(floatType)) {
            ocrResult.total = TypeValueUtils.value(floatType);
            ocrResult.totalConfidence = TypeValueUtils.confidence(floatType);
        }
        floatType = linuxResponse.taxes();
        if (PricingUtils.valid(floatType)) {
            ocrResult.taxes = TypeValueUtils.value(floatType);
            ocrResult.taxesConfidence = TypeValueUtils.confidence(floatType);
        }
        stringType = linuxResponse.cashier();
        if (stringType != null) {
            ocrResult.cashier = TypeValueUtils.value(stringType);
            ocrResult.cashierConfidence = TypeValueUtils.confidence(stringType);
        }
        stringType = linuxResponse.transaction();
        if (stringType != null) {
            ocrResult.transaction = TypeValueUtils.value(stringType);
            ocrResult.transactionConfidence = TypeValueUtils.confidence(stringType);
        }
        stringType = linuxResponse.register();
        if (stringType != null) {
            ocrResult.register = TypeValueUtils.value(stringType);
            ocrResult.registerConfidence = TypeValueUtils.confidence(stringType);
        }
        stringType = linuxResponse.taxId();
        if (stringType != null) {
            ocrResult.taxId = TypeValueUtils.value(stringType);
            ocrResult.taxIdConfidence = TypeValueUtils.confidence(stringType);
        }
        stringType = linuxResponse.store();
        if (stringType != null) {
            ocrResult.store = TypeValueUtils.value(stringType);
            ocrResult.storeConfidence = TypeValueUtils.confidence(stringType);
        }
        // A null or empty list leaves products unset rather than setting an empty array. Null
        // elements are skipped, so the array can be shorter than the list: [p1, null, p2] gives an
        // array of 2 in the original order.
        List<Product> products = linuxResponse.products();
        if (!CollectionUtils.isNullOrEmpty(products)) {
            Mapper<OcrProduct, Product> transformer = new LinuxProductMapper();
            List<OcrProduct> ocrProducts = new ArrayList<>();
            for (Product product : products) {
                if (product != null) {
                    ocrProducts.add(transformer.transform(product));
                }
            }
            // toArray with a zero-length array lets the list allocate an array of exactly the
            // right size and type.
            ocrResult.products = ocrProducts.toArray(new OcrProduct[0]);
        }
        // Payment methods follow the same rule as products: the array stays unset for a null or
        // empty list, and null entries are dropped.
        List<PaymentMethod> paymentMethods = linuxResponse.paymentMethods();
        if (!CollectionUtils.isNullOrEmpty(paymentMethods)) {
            Mapper<OcrPaymentMethod, PaymentMethod> transformer = new LinuxPaymentMapper();
            List<OcrPaymentMethod> ocrPaymentMethods = new ArrayList<>();
            for (PaymentMethod paymentMethod : paymentMethods) {
                if (paymentMethod != null) {
                    ocrPaymentMethods.add(transformer.transform(paymentMethod));
                }
            }
            ocrResult.paymentMethods = ocrPaymentMethods.toArray(new OcrPaymentMethod[0]);
        }
        // Phones arrive as StringType values. Each non-null one is turned into an OcrPhone by
        // LinuxPhoneMapper.
        List<StringType> phones = linuxResponse.phones();
        if (!CollectionUtils.isNullOrEmpty(phones)) {
            Mapper<OcrPhone, StringType> transformer = new LinuxPhoneMapper();
            List<OcrPhone> ocrPhones = new ArrayList<>();
            for (StringType phone : phones) {
                if (phone != null) {
                    ocrPhones.add(transformer.transform(phone));
                }
            }
            ocrResult.phones = ocrPhones.toArray(new OcrPhone[0]);
        }
        // Discounts use the same skip-null, unset-if-empty handling as the other lists.
        List<Discount> discounts = linuxResponse.discounts();
        if (!CollectionUtils.isNullOrEmpty(discounts)) {
            Mapper<OcrDiscount, Discount> transformer = new LinuxDiscountMapper();
            List<OcrDiscount> ocrDiscounts = new ArrayList<>();
            for (Discount discount : discounts) {
                if (discount != null) {
                    ocrDiscounts.add(transformer.transform(discount));
                }
            }
            ocrResult.discounts = ocrDiscounts.toArray(new OcrDiscount[0]);
        }
        // The raw text is passed through untouched, null included.
        ocrResult.rawResults = linuxResponse.rawText();
        stringType = linuxResponse.storeStreet();
        if (stringType != null) {
            ocrResult.street = TypeValueUtils.value(stringType);
            ocrResult.streetConfidence = TypeValueUtils.confidence(stringType);
        }
        stringType = linuxResponse.storeCity();
        if (stringType != null) {
            ocrResult.city = TypeValueUtils.value(stringType);
            ocrResult.cityConfidence = TypeValueUtils.confidence(stringType);
        }
        stringType = linuxResponse.storeState();
        if (stringType != null) {
            ocrResult.state = TypeValueUtils.value(stringType);
            ocrResult.stateConfidence = TypeValueUtils.confidence(stringType);
        }
        stringType = linuxResponse.storeZip();
        if (stringType != null) {
            ocrResult.zip = TypeValueUtils.value(stringType);
            ocrResult.zipConfidence = TypeValueUtils.confidence(stringType);
        }
        stringType = linuxResponse.last4cc();
        if (stringType != null) {
            ocrResult.last4Digits = TypeValueUtils.value(stringType);
            ocrResult.last4DigitsConfidence = TypeValueUtils.confidence(stringType);
        }
        // The boolean becomes the string "YES" when true and null when false; the string "NO" is
        // never written.
        ocrResult.subtotalMatches = linuxResponse.subtotalMatches() ? "YES" : null;
        final String merchantMatchGuess = linuxResponse.merchantMatchGuess();
        if (!StringUtils.isNullOrEmpty(merchantMatchGuess)) {
            ocrResult.merchantMatchGuess = merchantMatchGuess;
            ocrResult.merchantMatchGuessConfidence = 100.f;
        }
        // The character and confidence totals are always reset to zero here; nothing from the
        // response feeds them.
        ocrResult.charactersTotal = 0;
        ocrResult.confidenceTotal = 0.f;
        // The overall OCR confidence comes straight from the response, unlike the per-field
        // confidences worked out above.
        ocrResult.ocrConfidence = linuxResponse.ocrConfidence();
        ocrResult.loyaltyProgram = linuxResponse.loyaltyProgram();
        stringType = linuxResponse.channel();
        if (stringType != null) {
            ocrResult.channel = TypeValueUtils.value(stringType);
            ocrResult.channelConfidence = TypeValueUtils.confidence(stringType);
        }
        return ocrResult;
    }
}
